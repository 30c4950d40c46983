/*
 * Callbacks for an ad's close with a success flag, its failure, and the moment before it shows.
 */
package com.ss.baselib.base.ad.common.adListener;

public interface AdListener {
    void adClose(boolean success);

    void adFailed();

    void adPreShow();
}
