// Stand-in for Bigo Ads' splash (see standin.AdStandIn): shows nothing in the container and finishes.
package sg.bigo.ads.api;

import android.view.ViewGroup;

public final class SplashAd extends BigoAd<SplashAdInteractionListener> {
    public void showInAdContainer(ViewGroup container) {
        open();
        post(SplashAdInteractionListener::onAdFinished);
    }
}
