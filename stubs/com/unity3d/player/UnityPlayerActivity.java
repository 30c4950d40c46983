// Stand-in for the Unity game's host activity (Unity's player activity plus the game's C# calls into UnityTool).
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

import com.ss.baselib.BaseLibApp;
import com.ss.baselib.base.unity.UnityTool;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.storage.PreferenceStore;

/**
 * Registers itself as the Unity activity while it lives. The game's side is {@link #callStatic}
 * (C#'s AndroidJavaClass("com.ss.baselib.base.unity.UnityTool").CallStatic) and {@link #proxy}
 * (C#'s AndroidJavaProxy: a listener that hands each callback to the game, kept in {@link #callbacks}).
 */
public class UnityPlayerActivity extends Activity {
    /** Every callback the game's listeners got, in order, as "method[arg, ...]". */
    public static final List<String> callbacks = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No UnityPlayer view is made or shown here, unlike Unity's activity, which builds the
        // player and sets it as its content.
        UnityPlayer.currentActivity = this;
        BaseLibApp.setUnityActivity(new WeakReference<>(this));
        PreferenceStore.getInstance().putBoolean("unity_page_now", true);
        UnityTool.isLoadingFinish();
    }

    @Override
    protected void onDestroy() {
        BaseLibApp.setUnityActivity(null);
        UnityPlayer.currentActivity = null;
        super.onDestroy();
    }

    /** UnityTool's public static of that name whose parameters take these arguments, called with them. */
    public static Object callStatic(String method, Object... args) throws ReflectiveOperationException {
        for (Method m : UnityTool.class.getMethods()) {
            if (m.getName().equals(method) && Modifier.isStatic(m.getModifiers()) && takes(m.getParameterTypes(), args)) {
                return m.invoke(null, args);
            }
        }
        throw new NoSuchMethodException("UnityTool." + method + Arrays.toString(args));
    }

    private static boolean takes(Class<?>[] types, Object[] args) {
        if (types.length != args.length) return false;
        for (int i = 0; i < types.length; i++) {
            Class<?> type = types[i] == boolean.class ? Boolean.class : types[i] == long.class ? Long.class : types[i];
            if (args[i] != null && !type.isInstance(args[i])) return false;
        }
        return true;
    }

    /** A listener of a Java interface, as C# builds one; only interfaces can be proxied. */
    public static <T> T proxy(Class<T> listener) {
        return listener.cast(Proxy.newProxyInstance(listener.getClassLoader(), new Class<?>[]{listener}, (self, m, args) -> {
            if (m.getDeclaringClass() == Object.class) {
                return m.getName().equals("equals") ? self == args[0]
                        : m.getName().equals("hashCode") ? System.identityHashCode(self) : listener.getName();
            }
            callbacks.add(m.getName() + Arrays.toString(args == null ? new Object[0] : args));
            return null;
        }));
    }
}
