/*
 * Final helper class with a static bindListener that accepts a PageEventCallback.
 */
package app.ui.clicks;

public final class PageEventHelper {
    public static void bindListener(final PageEventCallback listener) {
    }
}
