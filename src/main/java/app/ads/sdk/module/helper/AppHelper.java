/*
 * Creating an instance calls initAdmobOpenAd. onForeground passes the foreground move to the tool
 * that UnityTool returns, and does nothing when that tool is null.
 */
package app.ads.sdk.module.helper;

import com.ss.baselib.base.unity.UnityTool;

import ads.applovin.wrapper.AdmobOpenAdTool;

/** Hot start: the AdMob open ad is set up with the app and shown when it comes back to the front. */
public class AppHelper {

    public AppHelper() {
        UnityTool.initAdmobOpenAd();
    }

    public void onForeground() {
        AdmobOpenAdTool tool = UnityTool.getAdmobOpenAdTool();
        if (tool != null) {
            tool.onMoveToForeground();
        }
    }

    public void onBackground() {
        // nothing to do until the app comes back
    }
}
