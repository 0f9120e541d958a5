/*
 * Removes the permission-request channel through the given manager, using the same id n_2 created
 * it with.
 */
package androidx.compose.ui.graphics

import android.app.NotificationManager

/**
 * Deletes the channel of [n_2] again once it has served its purpose of asking for the permission.
 */
object m_2 {
    @JvmStatic
    fun g(manager: NotificationManager) {
        manager.deleteNotificationChannel(n_2.CHANNEL_ID)
    }
}
