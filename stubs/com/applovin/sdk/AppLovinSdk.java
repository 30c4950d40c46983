// Stand-in for the AppLovin SDK entry point (see standin.AdStandIn): initialization succeeds, posted.
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

import standin.AdStandIn;

public final class AppLovinSdk {
    private static AppLovinSdk instance;

    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();
    private boolean initialized;
    private String mediationProvider;

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) instance = new AppLovinSdk();
        return instance;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public String getMediationProvider() {
        return mediationProvider;
    }

    public void setMediationProvider(String mediationProvider) {
        this.mediationProvider = mediationProvider;
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }

    public void initializeSdk(SdkInitializationListener listener) {
        AdStandIn.post(() -> {
            initialized = true;
            listener.onSdkInitialized(new AppLovinSdkConfiguration());
        });
    }

    public void setUserIdentifier(String userIdentifier) {
        // The identifier is only logged here, while the AppLovin SDK keeps it and passes it to its
        // own services.
        Log.i("AppLovinSdk", "user identifier " + userIdentifier);
    }

    /** The debugger is the SDK's own screen, which the stand-in does not rebuild. */
    public void showMediationDebugger() {
        Log.i("AppLovinSdk", "mediation debugger asked for");
    }
}
