/*
 * Two callbacks, one per ad kind; the reward one also gets a count.
 */
package com.ss.baselib.base.unity;

/** Hears every full-screen and reward ad close that goes through UnityTool. */
public interface AdUnifyListener {
    void fullAdClose(boolean showSuccess);

    void rewardAdClose(boolean finishShow, int rewardCount);
}
