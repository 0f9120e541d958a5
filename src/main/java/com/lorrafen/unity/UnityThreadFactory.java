/*
 * Gives every thread made through this factory the name "Unity-Plugin-Thread", so plugin work can
 * be picked out in thread dumps.
 */
package com.lorrafen.unity;

import java.util.concurrent.ThreadFactory;

public final class UnityThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, "Unity-Plugin-Thread");
    }
}
