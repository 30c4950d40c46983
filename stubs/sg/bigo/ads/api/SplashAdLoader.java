// Stand-in for Bigo Ads' splash loader (see standin.AdStandIn): a load succeeds unless loads are set to fail.
package sg.bigo.ads.api;

public final class SplashAdLoader {
    private final AdLoadListener<SplashAd> listener;

    private SplashAdLoader(AdLoadListener<SplashAd> listener) {
        this.listener = listener;
    }

    /**
     * The request and its slot ID are ignored; the real loader loads an ad for that slot.
     */
    public void loadAd(SplashAdRequest request) {
        BigoAd.load(listener, SplashAd::new);
    }

    public static final class Builder {
        private AdLoadListener<SplashAd> listener;

        public Builder withAdLoadListener(AdLoadListener<SplashAd> listener) {
            this.listener = listener;
            return this;
        }

        public SplashAdLoader build() {
            return new SplashAdLoader(listener);
        }
    }
}
