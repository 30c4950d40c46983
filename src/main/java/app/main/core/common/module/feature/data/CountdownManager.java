/*
 * Keeps one eagerly created instance; release has no effect, so callers may call it any number of
 * times.
 */
package app.main.core.common.module.feature.data;

/**
 * The scratch screen's cooldown timer. Nothing in the app starts a countdown (the cooldown ends
 * through CdDialog's reward ad), so there is nothing for release to stop.
 */
public class CountdownManager {
    private static final CountdownManager INSTANCE = new CountdownManager();

    public static CountdownManager getInstance() {
        return INSTANCE;
    }

    public void release() {
    }
}
