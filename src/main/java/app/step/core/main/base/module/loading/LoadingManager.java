/*
 * One shared flag: startLoading sets it, and finishLoading and dismiss both clear it.
 */
package app.step.core.main.base.module.loading;

/** Whether something (a wheel spin, a request) is in progress; screens hold their clicks meanwhile. */
public class LoadingManager {
    private static final LoadingManager INSTANCE = new LoadingManager();
    /**
     * volatile so a change on one thread is seen by readers on others. It is a flag, not a
     * counter, so one clear ends two starts.
     */
    private volatile boolean loading;

    public static LoadingManager getInstance() {
        return INSTANCE;
    }

    public void startLoading() {
        loading = true;
    }

    public void finishLoading() {
        loading = false;
    }

    public void dismiss() {
        loading = false;
    }

    public boolean isLoading() {
        return loading;
    }
}
