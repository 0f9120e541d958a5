/*
 * Posts blocks to the main looper.
 */
package com.ironsource.adapters.custom.levelplayinmobi

import android.os.Handler
import android.os.Looper

/**
 * Runs the adapter's InMobi calls on the UI thread, where InMobi creates and shows its ads.
 */
internal object LevelPlay {
    /**
     * Bound to the main looper once, so every posted block runs on the UI thread in the order it
     * was posted.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Returns at once; the block runs later, even when this is called on the main thread.
     */
    fun postOnUIThread(block: () -> Unit) {
        handler.post(block)
    }
}
