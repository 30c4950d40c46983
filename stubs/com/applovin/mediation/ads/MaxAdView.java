// Stand-in for AppLovin MAX's banner/MREC view (see standin.AdStandIn): an empty FrameLayout; a load counts as one impression.
package com.applovin.mediation.ads;

import android.content.Context;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

import standin.AdStandIn;

public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private final MaxAdFormat format;
    private MaxAdViewAdListener listener;
    private MaxAdRevenueListener revenueListener;

    public MaxAdView(String adUnitId, Context context) {
        this(adUnitId, MaxAdFormat.BANNER, context);
    }

    public MaxAdView(String adUnitId, MaxAdFormat format, Context context) {
        super(context);
        this.adUnitId = adUnitId;
        this.format = format;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    /**
     * The placement is ignored in this stub, unlike AppLovin MAX, which keeps it for reporting.
     */
    public void setPlacement(String placement) {
    }

    public void loadAd() {
        AdStandIn.post(() -> {
            if (AdStandIn.failLoads) {
                if (listener != null) listener.onAdLoadFailed(adUnitId, MaxError.NO_FILL);
                return;
            }
            MaxAd ad = new MaxAd(adUnitId, format);
            if (listener != null) listener.onAdLoaded(ad);
            if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
        });
    }

    /** Refreshing is the ad service's part, which the stand-in does not rebuild. */
    public void startAutoRefresh() {
    }

    public void stopAutoRefresh() {
    }
}
