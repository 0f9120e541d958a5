/*
 * Restores the navigation bar colour on the window of the Unity activity.
 */
package com.applovin.impl.sdk;

import com.lorrafen.unity.UnityUtils;

/**
 * Runs one of the program's merged window tasks, picked by mode; here the one the Unity bridge
 * posts: 1 gives the navigation bar back the colour UnityUtils saved at init.
 */
public final class c0_2 implements Runnable {
    public final int mode;

    public c0_2(int mode) {
        this.mode = mode;
    }

    /**
     * Reads UnityUtils' static activity and colour when it runs, not when it is built, so it uses
     * whatever they hold at that moment.
     */
    @Override
    public final void run() {
        UnityUtils.activity.getWindow().setNavigationBarColor(UnityUtils.defaultNavBarColor);
    }
}
