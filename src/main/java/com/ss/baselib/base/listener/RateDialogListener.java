/*
 * Callback with one method, finish, which hands the implementer a boolean named shown.
 */
package com.ss.baselib.base.listener;

public interface RateDialogListener {
    void finish(boolean shown);
}
