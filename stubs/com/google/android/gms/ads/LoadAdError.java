// Stand-in for Google Mobile Ads' load error (see standin.AdStandIn).
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    /** What the stand-in reports for every failed load. */
    public static final LoadAdError NO_FILL = new LoadAdError(3, "No fill.");

    private LoadAdError(int code, String message) {
        super(code, message);
    }
}
