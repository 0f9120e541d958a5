/*
 * Holds an index, a target and an argument and, when run, hands the argument to the target as a
 * Throwable.
 */
package com.applovin.impl;

/**
 * Runs one of the program's merged callbacks, picked by index; here only the one the Unity bridge
 * uses: 19 records an exception in the crash reporter's core, on that core's worker.
 */
public final class qu_2 implements Runnable {
    public final int index;
    public final Object target;
    public final Object argument;

    public qu_2(int index, Object target, Object argument) {
        this.index = index;
        this.target = target;
        this.argument = argument;
    }

    /**
     * target and argument must hold the expected types, or run fails with ClassCastException.
     */
    @Override
    public void run() {
        ((qq.x_2) target).logException((Throwable) argument);
    }
}
