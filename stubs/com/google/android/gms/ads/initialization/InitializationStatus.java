// Stand-in for Google Mobile Ads' initialization status (see standin.AdStandIn).
package com.google.android.gms.ads.initialization;

public final class InitializationStatus {
}
