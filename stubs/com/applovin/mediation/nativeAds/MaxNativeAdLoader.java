// Stand-in for AppLovin MAX's native-ad loader (see standin.AdStandIn): a load hands back the view it was given.
package com.applovin.mediation.nativeAds;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

import standin.AdStandIn;

public class MaxNativeAdLoader {
    private final String adUnitId;
    private MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void setPlacement(String placement) {
    }

    public void loadAd(MaxNativeAdView view) {
        AdStandIn.post(() -> {
            if (listener == null) return;
            if (AdStandIn.failLoads) {
                listener.onNativeAdLoadFailed(adUnitId, MaxError.NO_FILL);
            } else {
                // The view comes back as it was given, with no assets bound, where AppLovin MAX
                // fills it with the ad's content.
                listener.onNativeAdLoaded(view, new MaxAd(adUnitId, null));
            }
        });
    }

    public void destroy(MaxAd ad) {
    }

    /** A destroyed loader calls back no more. */
    public void destroy() {
        listener = null;
    }
}
