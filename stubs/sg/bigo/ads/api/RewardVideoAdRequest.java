// Stand-in for Bigo Ads' rewarded video request (see standin.AdStandIn).
package sg.bigo.ads.api;

public final class RewardVideoAdRequest {
    private RewardVideoAdRequest() {
    }

    public static final class Builder {
        public Builder withSlotId(String slotId) {
            return this;
        }

        public RewardVideoAdRequest build() {
            return new RewardVideoAdRequest();
        }
    }
}
