// Stand-in for Google Mobile Ads' paid value of one impression (see standin.AdStandIn).
package com.google.android.gms.ads;

import standin.AdStandIn;

public final class AdValue {
    /** USD micros per impression at the stand-in's price. */
    public long getValueMicros() {
        return Math.round(AdStandIn.ECPM * 1000);
    }

    public String getCurrencyCode() {
        return "USD";
    }

    /** 0: the precision is not known. */
    public int getPrecisionType() {
        return 0;
    }
}
