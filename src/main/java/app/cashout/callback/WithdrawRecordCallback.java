/*
 * Receives a success flag together with a list of WithdrawRecordDTO entries.
 */
package app.cashout.callback;

import com.zenvevio.free.lucky.step.base.cashout.netconfig.bean.WithdrawRecordDTO;

import java.util.List;

/**
 * 回调接口：提现记录
 */
public interface WithdrawRecordCallback {
    void onResult(boolean success, List<WithdrawRecordDTO> data);
}
