// Stand-in base of Bigo Ads' loaded ads (see standin.AdStandIn): a bid, shown once, callbacks posted.
package sg.bigo.ads.api;

import java.util.function.Consumer;
import java.util.function.Supplier;

import standin.AdStandIn;

public abstract class BigoAd<L extends AdInteractionListener> {
    private final AdBid bid = new AdBid();
    private L listener;
    private boolean used;

    public void setAdInteractionListener(L listener) {
        this.listener = listener;
    }

    public AdBid getBid() {
        return bid;
    }

    /** A shown or destroyed ad can't be shown again. */
    public boolean isExpired() {
        return used;
    }

    public void destroy() {
        used = true;
        listener = null;
    }

    /** Marks the ad used and posts opened and impression; the caller posts what follows. */
    void open() {
        used = true;
        post(AdInteractionListener::onAdOpened);
        post(AdInteractionListener::onAdImpression);
    }

    void post(Consumer<L> callback) {
        AdStandIn.post(() -> {
            if (listener != null) callback.accept(listener);
        });
    }

    static <A> void load(AdLoadListener<A> listener, Supplier<A> ad) {
        AdStandIn.post(() -> {
            if (AdStandIn.failLoads) {
                listener.onError(AdError.NO_FILL);
            } else {
                listener.onAdLoaded(ad.get());
            }
        });
    }
}
