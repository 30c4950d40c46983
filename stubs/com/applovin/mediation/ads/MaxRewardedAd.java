// Stand-in for AppLovin MAX's rewarded ad (see standin.AdStandIn): the video plays through and rewards.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

public class MaxRewardedAd extends MaxFullscreenAd<MaxRewardedAdListener> {
    private MaxRewardedAd(String adUnitId) {
        super(adUnitId);
    }

    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        // This stub makes a new ad on every call, where AppLovin MAX hands back one instance per
        // ad unit id.
        return new MaxRewardedAd(adUnitId);
    }

    /** The stand-in shows no screen, so it needs no activity. */
    public static void updateActivity(Activity activity) {
    }

    /** The reward amount is 0, as for an ad unit with no amount set; the app then counts the completed video. */
    @Override
    void playBetween(MaxAd shown) {
        post(l -> l.onRewardedVideoStarted(shown));
        post(l -> l.onRewardedVideoCompleted(shown));
        post(l -> l.onUserRewarded(shown, new MaxReward(0)));
    }
}
