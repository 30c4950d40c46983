// Stand-in for Unity's player (the host program that loads UnityTool as a plug-in): keeps the messages sent to the Unity scene.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class UnityPlayer {
    public static Activity currentActivity;

    /** Every message sent, in order, each as {gameObject, method, message}. */
    public static final List<String[]> sentMessages = new ArrayList<>();

    private UnityPlayer() {
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("UnityPlayer", gameObject + "." + method + "(" + message + ")");
        sentMessages.add(new String[] {gameObject, method, message});
    }
}
