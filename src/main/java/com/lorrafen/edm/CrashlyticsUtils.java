/*
 * Produces an unresponsive main thread on demand: Anr keeps the main looper busy for the given
 * seconds while a background thread sends swipe input through the shell. simulateSwipes can also
 * be called on its own.
 */
package com.lorrafen.edm;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.Keep;

@SuppressWarnings("unused")
@Keep
public final class CrashlyticsUtils {
    @Keep
    private static final String TAG = "[EDM]";

    @Keep
    public static void Anr(final int seconds) {
        // Posting to the main looper makes the busy wait below block the UI thread whichever
        // thread calls Anr; the wait starts after 300 ms.
        final android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());
        handler.postDelayed(() -> {
            Thread t = new Thread(new TaskRunnable(0));
            t.start();
            Log.d(TAG, "Wait ANR in " + "com.lorrafen.edm");
            Log.i(TAG, "Lock thread " + Thread.currentThread().getName());
            long start = System.currentTimeMillis();
            while (true) {
                // Yields instead of sleeping, so the thread never returns to the looper until the
                // time is up.
                if (System.currentTimeMillis() - start < seconds * 1000) {
                    Thread.yield();
                } else {
                    break;
                }
            }
            Log.i(TAG, "Unlock thread " + Thread.currentThread().getName());
        }, 300);
    }


    public static void simulateSwipes() {
        simulateSwipesLoop();
    }


    private static void simulateSwipesLoop() {
        try {
            for (int i = 0; i < 7; i++) {
                Thread.sleep(150);
                // Seven swipes 150 ms apart give about one second of input; a failure is logged
                // and rethrown on the calling thread.
                Runtime.getRuntime().exec("input swipe 100 100 200 200");
            }
        }
        catch (Exception e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        }
    }
}
