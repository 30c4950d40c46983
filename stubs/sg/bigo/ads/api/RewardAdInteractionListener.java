// Stand-in for Bigo Ads' rewarded-video listener (see standin.AdStandIn).
package sg.bigo.ads.api;

public interface RewardAdInteractionListener extends AdInteractionListener {
    void onAdRewarded();
}
