/*
 * One shared instance counts open dialogs and drives the banner through UnityTool. showDialogAd
 * shows the dialog banner, and updateActivityAd hides it when ads are not allowed.
 * restoreActivityAd hides it only when no dialogs are counted, and releaseAd always hides it.
 */
package lib.base.core.module.dialog.ad;

import android.app.Activity;
import android.app.Dialog;

import com.ss.baselib.base.unity.UnityTool;

/**
 * Ads that go with dialogs: a dialog that asks for one gets the banner under it, a dialog that
 * leads to an ad of its own hides it, and the banner goes when the last dialog does.
 */
public class DialogAdManager {
    private static final DialogAdManager INSTANCE = new DialogAdManager();
    private int showingDialogs;

    public static DialogAdManager getInstance() {
        return INSTANCE;
    }

    public void onDialogShow() {
        showingDialogs++;
    }

    public void onDialogDismiss() {
        // Never goes below zero, so an extra dismiss cannot cancel out a later dialog's show.
        showingDialogs = Math.max(0, showingDialogs - 1);
    }

    public void showDialogAd(Dialog dialog) {
        UnityTool.showBannerAds("dialog");
    }

    public void updateActivityAd(Activity activity, boolean adAllowed) {
        if (!adAllowed) {
            UnityTool.hideBannerAds();
        }
    }

    public void restoreActivityAd(Activity activity) {
        if (showingDialogs == 0) {
            UnityTool.hideBannerAds();
        }
    }

    public void releaseAd() {
        UnityTool.hideBannerAds();
    }
}
