/*
 * Callback run when an ad closes, with a success flag.
 */
package com.ss.baselib.base.ad.common.adListener;

public interface AdCloseListener {
    void adClose(boolean success);
}
