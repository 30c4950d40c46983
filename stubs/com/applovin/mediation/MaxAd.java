// Stand-in for AppLovin MAX's loaded ad (see standin.AdStandIn): the stand-in network, its revenue per impression and size.
package com.applovin.mediation;

import standin.AdStandIn;

public final class MaxAd {
    private final String adUnitId;
    private final MaxAdFormat format;

    public MaxAd(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    /**
     * Always "AppLovin" here, while the SDK's MaxAd names whichever network served the ad.
     */
    public String getNetworkName() {
        return "AppLovin";
    }

    /** USD per impression. */
    public double getRevenue() {
        return AdStandIn.ECPM / 1000;
    }

    public String getSize() {
        return format == null ? null : format.getSize();
    }

    @Override
    public String toString() {
        return "MaxAd{adUnitId=" + adUnitId + ", networkName=" + getNetworkName() + "}";
    }
}
