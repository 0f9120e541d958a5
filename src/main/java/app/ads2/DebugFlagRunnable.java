/*
 * Copies the flag given at construction into the static MBridgeConstans.DEBUG field, on whichever
 * thread runs this.
 */
package app.ads2;

import com.mbridge.msdk.MBridgeConstans;

public final class DebugFlagRunnable implements Runnable {
    public final boolean debugEnabled;

    public DebugFlagRunnable(boolean enabled) {
        this.debugEnabled = enabled;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MBridgeConstans.DEBUG = this.debugEnabled;
    }
}
