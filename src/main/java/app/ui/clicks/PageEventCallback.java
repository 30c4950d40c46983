/*
 * Callbacks for a page being shown, hidden or refreshed, or for its position changing.
 */
package app.ui.clicks;

public interface PageEventCallback {
    void onShow();

    void onHide();

    void onRefresh();

    void onPositionChanged(int oldPos, int newPos);
}
