/*
 * Adds nothing to Handler; messages run on the thread of the Looper passed in.
 */
package com.ss.baselib.base.unity;

import android.os.Handler;
import android.os.Looper;

/** Target for messages handed to the app's main thread. */
public class MessengerHandler extends Handler {
    public MessengerHandler(Looper looper) {
        super(looper);
    }
}
