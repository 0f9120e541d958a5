package com.fyber.inneractive.sdk.external;

/** Stand-in for DT Exchange's request error codes. */
public enum InneractiveErrorCode {
    NO_FILL,
    SERVER_INVALID_RESPONSE,
    CONNECTION_ERROR,
    SDK_NOT_INITIALIZED,
    SPOT_DISABLED,
    UNSPECIFIED
}
