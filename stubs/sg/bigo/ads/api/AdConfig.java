// Stand-in for Bigo Ads' SDK configuration (see standin.AdStandIn): the stand-in needs none of it.
package sg.bigo.ads.api;

public final class AdConfig {
    private AdConfig() {
    }

    public static final class Builder {
        public Builder setAppId(String appId) {
            return this;
        }

        public Builder setDebug(boolean debug) {
            return this;
        }

        public Builder addExtra(String key, String value) {
            return this;
        }

        public AdConfig build() {
            return new AdConfig();
        }
    }
}
