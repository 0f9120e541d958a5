/*
 * Builds the permission-request channel at default importance, with its id also used as the
 * visible name.
 */
package androidx.compose.ui.graphics

import android.app.NotificationChannel
import android.app.NotificationManager

/**
 * The channel EasyUtils.RequestNotificationPermission creates on API 26+ with a target below 33:
 * creating a channel is what makes the system ask for the notification permission.
 */
object n_2 {
    /**
     * m_2 deletes the channel by this constant, so changing it changes both creation and deletion.
     */
    const val CHANNEL_ID = "request_permission_channel"

    @JvmStatic
    fun b(): NotificationChannel =
        NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT)
}
