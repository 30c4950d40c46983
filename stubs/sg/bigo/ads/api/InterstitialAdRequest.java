// Stand-in for Bigo Ads' interstitial request (see standin.AdStandIn).
package sg.bigo.ads.api;

public final class InterstitialAdRequest {
    private InterstitialAdRequest() {
    }

    public static final class Builder {
        public Builder withSlotId(String slotId) {
            return this;
        }

        public InterstitialAdRequest build() {
            return new InterstitialAdRequest();
        }
    }
}
