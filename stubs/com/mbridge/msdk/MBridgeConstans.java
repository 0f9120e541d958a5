package com.mbridge.msdk;

/** Stand-in for Mintegral's constants: the process-wide debug flag. */
public final class MBridgeConstans {
    public static boolean DEBUG = false;
}
