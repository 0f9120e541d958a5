package io.bidmachine;

/**
 * Stand-in for a BidMachine internal (obfuscated io.bidmachine.v_2) whose shared instance the SDK
 * runs a step of on the UI thread. The SDK's work is not rebuilt: the step only counts its runs.
 */
public final class v_2 {
    public static final v_2 b = new v_2();

    public int runs;

    public void a() {
        runs++;
    }
}
