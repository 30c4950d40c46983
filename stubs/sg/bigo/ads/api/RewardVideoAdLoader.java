// Stand-in for Bigo Ads' rewarded video loader (see standin.AdStandIn): a load succeeds unless loads are set to fail.
package sg.bigo.ads.api;

public final class RewardVideoAdLoader {
    private final AdLoadListener<RewardVideoAd> listener;

    private RewardVideoAdLoader(AdLoadListener<RewardVideoAd> listener) {
        this.listener = listener;
    }

    /**
     * The request and its slot ID are ignored; the real loader loads an ad for that slot.
     */
    public void loadAd(RewardVideoAdRequest request) {
        BigoAd.load(listener, RewardVideoAd::new);
    }

    public static final class Builder {
        private AdLoadListener<RewardVideoAd> listener;

        public Builder withAdLoadListener(AdLoadListener<RewardVideoAd> listener) {
            this.listener = listener;
            return this;
        }

        public RewardVideoAdLoader build() {
            return new RewardVideoAdLoader(listener);
        }
    }
}
