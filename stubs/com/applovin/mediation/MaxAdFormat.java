// Stand-in for AppLovin MAX's ad formats (see standin.AdStandIn).
package com.applovin.mediation;

/**
 * Only BANNER and MREC exist here; the SDK also has interstitial and rewarded formats.
 */
public final class MaxAdFormat {
    public static final MaxAdFormat BANNER = new MaxAdFormat("320x50");
    public static final MaxAdFormat MREC = new MaxAdFormat("300x250");

    private final String size;

    private MaxAdFormat(String size) {
        this.size = size;
    }

    public String getSize() {
        return size;
    }
}
