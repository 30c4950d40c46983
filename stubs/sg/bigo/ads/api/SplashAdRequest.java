// Stand-in for Bigo Ads' splash request (see standin.AdStandIn).
package sg.bigo.ads.api;

/**
 * Builder ignores slot id and app name, unlike Bigo Ads.
 */
public final class SplashAdRequest {
    private SplashAdRequest() {
    }

    public static final class Builder {
        public Builder withSlotId(String slotId) {
            return this;
        }

        public Builder withAppName(String appName) {
            return this;
        }

        public SplashAdRequest build() {
            return new SplashAdRequest();
        }
    }
}
