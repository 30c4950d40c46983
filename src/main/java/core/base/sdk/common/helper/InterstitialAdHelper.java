/*
 * Shows a full-screen ad through UnityTool, passing the activity's simple class name as the
 * placement and handing the close listener straight through.
 */
package core.base.sdk.common.helper;

import android.app.Activity;

import com.ss.baselib.base.ad.common.adListener.AdCloseListener;
import com.ss.baselib.base.unity.UnityTool;

/** An interstitial from the app's own pages, through UnityTool like every other ad. */
public class InterstitialAdHelper {
    public static void showAd(Activity activity, AdCloseListener listener) {
        UnityTool.showFullVideoAD(false, activity.getClass().getSimpleName(), listener);
    }
}
