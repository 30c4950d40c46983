/*
 * An interface with one callback method, onAdClose, for implementers to fill in.
 */
package app.ads.reward.bigo.callback;

public interface OpenAdCallback {
    void onAdClose();
}
