/*
 * Notified when a countdown starts and when it finishes, with an int reward.
 */
package app.countdown.listener;

public interface CountdownListener {
    void onStart();

    void onFinish(int reward);
}
