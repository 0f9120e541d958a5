package com.fyber.inneractive.sdk.external;

/** Stand-in for DT Exchange's (Fyber) start listener: the start's outcome. */
public interface OnFyberMarketplaceInitializedListener {
    enum FyberInitStatus { SUCCESSFULLY, FAILED_NO_KITS_DETECTED, FAILED, INVALID_APP_ID }

    void onFyberMarketplaceInitialized(FyberInitStatus status);
}
