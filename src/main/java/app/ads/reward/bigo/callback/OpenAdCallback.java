package app.ads.reward.bigo.callback;

public interface OpenAdCallback {
    void onAdClose();

    default void onAdClosed() {
        onAdClose();
    }

    default void onFinish() {
        onAdClose();
    }
}
