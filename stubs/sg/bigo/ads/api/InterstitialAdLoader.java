// Stand-in for Bigo Ads' interstitial loader (see standin.AdStandIn): a load succeeds unless loads are set to fail.
package sg.bigo.ads.api;

public final class InterstitialAdLoader {
    private final AdLoadListener<InterstitialAd> listener;

    private InterstitialAdLoader(AdLoadListener<InterstitialAd> listener) {
        this.listener = listener;
    }

    /**
     * The request and its slot ID are ignored; the real loader loads an ad for that slot.
     */
    public void loadAd(InterstitialAdRequest request) {
        BigoAd.load(listener, InterstitialAd::new);
    }

    public static final class Builder {
        private AdLoadListener<InterstitialAd> listener;

        public Builder withAdLoadListener(AdLoadListener<InterstitialAd> listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialAdLoader build() {
            return new InterstitialAdLoader(listener);
        }
    }
}
