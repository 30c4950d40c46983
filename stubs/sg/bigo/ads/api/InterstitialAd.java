// Stand-in for Bigo Ads' interstitial (see standin.AdStandIn).
package sg.bigo.ads.api;

public final class InterstitialAd extends BigoAd<AdInteractionListener> {
    /**
     * Closes straight after opening, while the real interstitial stays open until the user
     * dismisses it.
     */
    public void show() {
        open();
        post(AdInteractionListener::onAdClosed);
    }
}
