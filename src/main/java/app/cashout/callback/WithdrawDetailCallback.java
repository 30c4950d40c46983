/*
 * Receives a success flag together with a WithdrawDetailDTO result.
 */
package app.cashout.callback;

import com.zenvevio.free.lucky.step.base.cashout.netconfig.bean.WithdrawDetailDTO;

/**
 * 回调接口：提现详情
 */
public interface WithdrawDetailCallback {
    void onResult(boolean success, WithdrawDetailDTO data);
}
