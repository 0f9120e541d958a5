package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' per-adapter response info. */
public final class AdapterResponseInfo {
    /**
     * These return empty strings here, not the adapter's values.
     */
    public String getAdapterClassName() {
        return "";
    }

    public String getAdSourceName() {
        return "";
    }

    public String getAdSourceInstanceId() {
        return "";
    }
}
