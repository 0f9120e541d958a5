package com.google.android.gms.ads;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

/** Stand-in for Google Mobile Ads' response info: a response id and no mediation adapters. */
public final class ResponseInfo {
    private final String responseId = UUID.randomUUID().toString();

    public String getResponseId() {
        return responseId;
    }

    /**
     * This is always null here, where the SDK names the adapter that served the ad.
     */
    public String getMediationAdapterClassName() {
        return null;
    }

    public List<AdapterResponseInfo> getAdapterResponses() {
        return Collections.emptyList();
    }

    public AdapterResponseInfo getLoadedAdapterResponseInfo() {
        return null;
    }
}
