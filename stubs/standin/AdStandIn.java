// Shared switch and timing of the ad SDK stand-ins (AppLovin MAX, Bigo Ads, Google Mobile Ads): ad services are not rebuilt.
package standin;

import android.os.Handler;
import android.os.Looper;

public final class AdStandIn {
    /** Set only by a test's own call: while true, every ad load of every stand-in network fails with an error callback. */
    public static boolean failLoads;

    /**
     * The one price every stand-in network bids, in USD per 1000 impressions (a MAX ad's revenue is this / 1000 per
     * impression, a Bigo bid's price is this eCPM). The app's own comparisons then pick the network.
     */
    public static final double ECPM = 1.0;

    private AdStandIn() {
    }

    /** SDK callbacks reach the app later on the main looper, never inside the call that caused them. */
    public static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
