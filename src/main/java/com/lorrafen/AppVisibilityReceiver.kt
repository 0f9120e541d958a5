/*
 * Receives broadcasts and ignores every intent; onReceive does nothing.
 */
package com.lorrafen

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

public class AppVisibilityReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // No-op.
    }
}
