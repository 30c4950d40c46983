// Stand-in for the AppLovin SDK's configuration handed to its init listener (see standin.AdStandIn).
package com.applovin.sdk;

public final class AppLovinSdkConfiguration {
}
