package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' paid-event (revenue) listener. */
public interface OnPaidEventListener {
    void onPaidEvent(AdValue value);
}
