// Stand-in base of AppLovin MAX's full-screen ads (see standin.AdStandIn): one load at a time, each ad shown once.
package com.applovin.mediation.ads;

import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import java.util.function.Consumer;

import standin.AdStandIn;

public abstract class MaxFullscreenAd<L extends MaxAdListener> {
    private final String adUnitId;
    L listener;
    private MaxAd ad;
    private boolean loading;

    MaxFullscreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setListener(L listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (loading) return;
        loading = true;
        post(l -> {
            loading = false;
            if (AdStandIn.failLoads) {
                l.onAdLoadFailed(adUnitId, MaxError.NO_FILL);
            } else {
                ad = new MaxAd(adUnitId, null);
                l.onAdLoaded(ad);
            }
        });
    }

    public boolean isReady() {
        return ad != null;
    }

    /**
     * The placement argument is ignored in this stub, while AppLovin MAX reports it with the ad.
     */
    public void showAd(String placement) {
        MaxAd shown = ad;
        if (shown == null) {
            Log.w("MaxFullscreenAd", "showAd " + adUnitId + ": no ad loaded");
            return;
        }
        ad = null;
        post(l -> l.onAdDisplayed(shown));
        playBetween(shown);
        // Hidden is posted straight after displayed here, where AppLovin MAX reports it only once
        // the user closes the ad.
        post(l -> l.onAdHidden(shown));
    }

    /** What happens between displayed and hidden: nothing for interstitial and app-open ads. */
    void playBetween(MaxAd shown) {
    }

    public void destroy() {
        listener = null;
        ad = null;
    }

    void post(Consumer<L> callback) {
        AdStandIn.post(() -> {
            if (listener != null) callback.accept(listener);
        });
    }
}
