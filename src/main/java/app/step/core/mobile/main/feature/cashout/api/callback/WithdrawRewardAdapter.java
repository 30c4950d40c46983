/*
 * Abstract callback with one method that receives the success flag and the reward data together;
 * callers subclass it.
 */
package app.step.core.mobile.main.feature.cashout.api.callback;

import androidx.annotation.Nullable;

import com.zenvevio.free.lucky.step.base.cashout.netconfig.bean.WithdrawRewardDTO;

/** Answer of CashOutApi.fetchWithdrawReward; data is null unless success. */
public abstract class WithdrawRewardAdapter {
    public abstract void onResult(boolean success, @Nullable WithdrawRewardDTO data);
}
