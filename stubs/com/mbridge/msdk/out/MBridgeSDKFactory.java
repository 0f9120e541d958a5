package com.mbridge.msdk.out;

/** Stand-in for Mintegral's SDK factory: one SDK object per process. */
public final class MBridgeSDKFactory {
    private static final MBridgeSDK SDK = new MBridgeSDK();

    public static MBridgeSDK getMBridgeSDK() {
        return SDK;
    }
}
