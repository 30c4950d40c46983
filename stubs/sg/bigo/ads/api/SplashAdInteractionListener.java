// Stand-in for Bigo Ads' splash listener (see standin.AdStandIn).
package sg.bigo.ads.api;

public interface SplashAdInteractionListener extends AdInteractionListener {
    void onAdFinished();

    void onAdSkipped();
}
