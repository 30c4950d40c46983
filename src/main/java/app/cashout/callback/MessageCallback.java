/*
 * Single-method callback that receives one String message.
 */
package app.cashout.callback;

public interface MessageCallback {
    void onMessage(String msg);
}
