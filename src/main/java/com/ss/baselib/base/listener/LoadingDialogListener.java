/*
 * Callback with one method, finish, which takes no arguments and returns nothing.
 */
package com.ss.baselib.base.listener;

public interface LoadingDialogListener {
    void finish();
}
