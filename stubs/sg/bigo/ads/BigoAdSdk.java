// Stand-in for the Bigo Ads SDK entry point (see standin.AdStandIn): initialization succeeds, posted.
package sg.bigo.ads;

import android.content.Context;

import sg.bigo.ads.api.AdConfig;
import standin.AdStandIn;

public final class BigoAdSdk {
    private static boolean initialized;

    private BigoAdSdk() {
    }

    public interface InitListener {
        void onInitialized();
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void initialize(Context context, AdConfig config, InitListener listener) {
        AdStandIn.post(() -> {
            initialized = true;
            listener.onInitialized();
        });
    }
}
