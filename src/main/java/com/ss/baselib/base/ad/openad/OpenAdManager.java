/*
 * Tracks open-ad load and show state for the launch screen. The screen sets the load and close
 * listeners and marks the wait; load results come in through onAdLoadResult and end the wait once,
 * and showAd picks an ad. Show failure and close both go to onShowEnd, which frees the next show
 * and reports to the close listener. Fields are unsynchronized.
 */
package com.ss.baselib.base.ad.openad;

import android.app.Activity;

import com.ss.baselib.BaseLibApp;
import com.ss.baselib.base.unity.UnityTool;

import ads.applovin.wrapper.AdmobOpenAdTool;
import app.ads.mediation.AdSdkManager;
import app.ads.open.AdResultCallback;
import app.ads.open.BoolCondition;
import app.ads.open.OpenAdChooser;
import app.ads.open.OpenAdTracker;

/**
 * The open ad shown at start. The AdMob ("admob_open"), MAX ("applovin_open") and Bigo
 * ("applovin_bigo_open") open-ad tools report here; the launch screen waits through the load
 * listener and moves on through the close listener.
 */
public class OpenAdManager {
    private static final OpenAdManager INSTANCE = new OpenAdManager();

    private BoolCondition loadListener;
    private AdResultCallback closeListener;
    /**
     * True only while the launch screen waits; onLoaded clears it, so the load listener fires at
     * most once per wait.
     */
    private boolean waitingForAd;
    private boolean adShowing;
    /**
     * AdMob readiness is kept here; other types are tracked in OpenAdChooser.
     */
    private boolean admobReady;

    public static OpenAdManager getInstance() {
        return INSTANCE;
    }

    public void setLoadListener(BoolCondition listener) {
        loadListener = listener;
    }

    public void setCloseListener(AdResultCallback listener) {
        closeListener = listener;
    }

    public void setWaitingForAd(boolean waiting) {
        waitingForAd = waiting;
    }

    public void setAdShowing(boolean showing) {
        adShowing = showing;
    }

    /**
     * Starts the ad SDKs, which set up the MAX open ad and, for RU users, Bigo's (AdMob's is set up
     * with the app). An ad that loaded before the wait began ends it at once.
     */
    public void attachActivity(Activity activity) {
        AdSdkManager.INSTANCE.init(activity);
        // If an ad loaded earlier, a wait already set ends here with true.
        if (admobReady || OpenAdChooser.getInstance().isAnyAdReady()) {
            onLoaded(true);
        }
    }

    /** The first load result while waiting ends the wait. */
    public void onAdLoadResult(String type, boolean ok) {
        OpenAdTracker.Companion.trackOpenAdResult(type, ok);
        if ("admob_open".equals(type)) {
            admobReady = ok;
        } else {
            OpenAdChooser.getInstance().updateAdState(type, ok);
        }
        // Any result ends the wait, failures too: if MAX fails first while AdMob is still loading,
        // the listener hears false.
        onLoaded(ok);
    }

    private void onLoaded(boolean ok) {
        if (waitingForAd && loadListener != null) {
            // Cleared before the call, so a result arriving during the listener does not fire it
            // again.
            waitingForAd = false;
            loadListener.test(ok);
        }
    }

    /** MAX or Bigo by price first, else AdMob; with no ad ready the close listener hears false at once. */
    public void showAd() {
        // Blocks a second show until onShowEnd clears the flag.
        if (adShowing) {
            return;
        }
        adShowing = true;
        if (OpenAdChooser.getInstance().tryShowAd()) {
            return;
        }
        AdmobOpenAdTool admob = UnityTool.getAdmobOpenAdTool();
        Activity activity = BaseLibApp.getAndroidActivity();
        if (admobReady && admob != null && activity != null) {
            // Cleared first, so the same AdMob ad is not shown twice.
            admobReady = false;
            admob.show(activity, () -> { });
        } else {
            // Nothing to show: the end is reported with an empty type, and the close listener
            // hears false.
            onShowEnd("", false);
        }
    }

    public void onAdShowResult(String type, boolean ok) {
        // A successful show reports nothing; the end comes with onAdClosed.
        if (!ok) {
            onShowEnd(type, false);
        }
    }

    public void onAdClosed(String type) {
        onShowEnd(type, true);
    }

    private void onShowEnd(String type, boolean shown) {
        OpenAdChooser.getInstance().resetAdState(type);
        adShowing = false;
        if (closeListener != null) {
            closeListener.onResult(shown);
        }
    }

    public void release() {
        // admobReady and adShowing survive release, so a loaded AdMob ad is still usable after the
        // next attach.
        loadListener = null;
        closeListener = null;
        waitingForAd = false;
    }
}
