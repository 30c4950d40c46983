/*
 * Keeps at most one receiver registered for connectivity broadcasts, held in a static field, so
 * repeated register calls are ignored until unregister runs. Each broadcast checks the active
 * network. Only a connected state fetches the server time through ToolUtil and posts a
 * NetworkStatusEvent on the default EventBus; a disconnect is only logged.
 */
package com.zenvevio.free.lucky.step.base.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ss.baselib.base.util.LogUtil;
import com.ss.baselib.base.util.ToolUtil;

import org.greenrobot.eventbus.EventBus;

import app.ads.event.NetworkStatusEvent;

/**
 * Watches connectivity while the main screen lives; when the network comes back the server time
 * is fetched again and NetworkStatusEvent is posted (the game tab's pages reload).
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    /**
     * The single registered instance; null means nothing is registered, which is the test both
     * register and unregister make.
     */
    private static NetworkChangeReceiver receiver;

    public static void register(Context context) {
        if (receiver != null) return;
        receiver = new NetworkChangeReceiver();
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static void unregister(Context context) {
        if (receiver == null) return;
        context.unregisterReceiver(receiver);
        // Cleared after unregistering so that a later register call creates and registers a fresh
        // receiver.
        receiver = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network (null) counts as disconnected.
        boolean connected = info != null && info.isConnected();
        LogUtil.i("NetworkChangeReceiver", "connected = " + connected);
        if (connected) {
            ToolUtil.getNetTime();
            EventBus.getDefault().post(new NetworkStatusEvent());
        }
    }
}
