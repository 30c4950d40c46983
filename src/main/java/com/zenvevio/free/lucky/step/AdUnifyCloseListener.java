/*
 * Ad close callback that runs its action only when a full-screen ad was shown successfully, or a
 * rewarded ad finished with a reward count above zero; a finished rewarded ad with a count of 0
 * runs nothing.
 */
package com.zenvevio.free.lucky.step;

import com.ss.baselib.base.unity.AdUnifyListener;

public class AdUnifyCloseListener implements AdUnifyListener {
    public final App app;
    public final Runnable runnable;

    public AdUnifyCloseListener(App app, Runnable runnable) {
        this.app = app;
        this.runnable = runnable;
    }

    @Override
    public void fullAdClose(boolean showSuccess) {
        if (showSuccess) {
            runnable.run();
        }
    }

    @Override
    public void rewardAdClose(boolean finishShow, int rewardCount) {
        if (finishShow && rewardCount > 0) {
            runnable.run();
        }
    }
}
