// Stand-in for AppLovin SafeDK's instrumentation hook: there is no instrumentation to start here.
package com.safedk.android.internal;

import android.content.Context;

public final class DexBridge {
    public static void appClassOnCreateBefore(Context context) {
    }
}
