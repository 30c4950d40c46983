/*
 * Receives a success flag together with a MoneyDetailDTO result.
 */
package app.cashout.callback;

import com.zenvevio.free.lucky.step.base.cashout.netconfig.bean.MoneyDetailDTO;

/**
 * 回调接口：金额详情
 */
public interface MoneyDetailCallback {
    void onResult(boolean success, MoneyDetailDTO data);
}
