// Stand-in for AppLovin MAX's revenue listener (see standin.AdStandIn).
package com.applovin.mediation;

public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}
