/*
 * Drops repeat clicks on the same view within one second of the last accepted click, and forwards
 * the rest to onSafeClick.
 */
package app.ui.clicks;

import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {
    private static final long DEBOUNCE_INTERVAL_MS = 1000;

    private long lastClickTime;
    private View lastClickView;

    /**
     * 判断是否重复点击
     */
    private boolean isDoubleClick(View v){
        // A click on a different view always passes and restarts the timer. Trace: A at 0 ms
        // passes, A at 600 ms is dropped, A at 1200 ms passes.
        if(lastClickView != v){
            lastClickView = v;
            lastClickTime = System.currentTimeMillis();
            return false;
        }
        long currentTime = System.currentTimeMillis();
        long timeDiff = currentTime - lastClickTime;
        // A dropped click does not move lastClickTime, so the window counts from the last accepted
        // click. A negative difference (clock set back) counts as a new click.
        if(timeDiff >= 0 && timeDiff <= DEBOUNCE_INTERVAL_MS){
            return true;
        }else{
            lastClickTime = currentTime;
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        if(!isDoubleClick(v)) onSafeClick(v);
    }

    public abstract void onSafeClick(View v);
}
