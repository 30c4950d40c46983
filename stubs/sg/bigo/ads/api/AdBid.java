// Stand-in for Bigo Ads' bid of a loaded ad (see standin.AdStandIn): its price, and logs of the auction's outcome.
package sg.bigo.ads.api;

import android.util.Log;

import standin.AdStandIn;

public final class AdBid {
    AdBid() {
    }

    /** eCPM, USD per 1000 impressions. */
    public double getPrice() {
        return AdStandIn.ECPM;
    }

    /**
     * Only logs here, while the Bigo SDK reports the auction's outcome for this bid.
     */
    public void notifyWin(Double secondPrice, String secondBidder) {
        Log.i("AdBid", "win over " + secondBidder + " at " + secondPrice);
    }

    public void notifyLoss(Double firstPrice, String firstBidder, int lossReason) {
        Log.i("AdBid", "loss to " + firstBidder + " at " + firstPrice + ", reason " + lossReason);
    }
}
