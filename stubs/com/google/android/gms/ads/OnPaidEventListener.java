// Stand-in for Google Mobile Ads' paid-event listener (see standin.AdStandIn).
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue value);
}
