// Stand-in for Bigo Ads' rewarded video (see standin.AdStandIn): plays through and rewards.
package sg.bigo.ads.api;

public final class RewardVideoAd extends BigoAd<RewardAdInteractionListener> {
    /**
     * Rewards and closes at once, with no playback, so the reward never depends on the user
     * watching.
     */
    public void show() {
        open();
        post(RewardAdInteractionListener::onAdRewarded);
        post(RewardAdInteractionListener::onAdClosed);
    }
}
