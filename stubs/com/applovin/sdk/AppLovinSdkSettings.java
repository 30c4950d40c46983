// Stand-in for the AppLovin SDK's settings (see standin.AdStandIn).
package com.applovin.sdk;

import java.util.ArrayList;
import java.util.List;

public final class AppLovinSdkSettings {
    private List<String> testDeviceAdvertisingIds = new ArrayList<>();

    /**
     * Ignored in this stub, unlike the AppLovin SDK, which then logs verbosely.
     */
    public void setVerboseLogging(boolean verbose) {
    }

    public void setExtraParameter(String key, String value) {
    }

    public List<String> getTestDeviceAdvertisingIds() {
        return testDeviceAdvertisingIds;
    }

    public void setTestDeviceAdvertisingIds(List<String> ids) {
        testDeviceAdvertisingIds = ids;
    }
}
