package com.google.android.gms.ads.initialization;

import java.util.Map;

/** Stand-in for Google Mobile Ads' initialization status: the adapters' states by class name. */
public interface InitializationStatus {
    Map<String, Object> getAdapterStatusMap();
}
