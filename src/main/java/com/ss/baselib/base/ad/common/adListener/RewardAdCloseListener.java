/*
 * Callback when a reward ad closes, with success and the reward count.
 */
package com.ss.baselib.base.ad.common.adListener;

public interface RewardAdCloseListener {
    void adClose(boolean success, int rewardCount);
}
