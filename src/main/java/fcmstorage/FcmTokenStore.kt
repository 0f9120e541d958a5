/*
 * Keeps the FCM token in a preferences file of its own, behind a PreferenceProperty.
 */
package fcmstorage

import android.content.Context
import app.storage2.getPreferences
import preference.PreferenceProperty
import settings.ConsentMap
import settings.PreferenceBackend
import settings.SharedPreferenceProperty

/**
 * The push module's settings file: the latest FCM registration token ("" until one arrives).
 */
class FcmTokenStore(context: Context) {

    /**
     * Opening this named file keeps the token apart from the other modules' settings.
     */
    private val backend = PreferenceBackend(context.getPreferences("com.lorrafen.fcm.FCM_SETTINGS"))

    /**
     * Uses key fcm_token with an empty default; the backend's preferences and io dispatcher are
     * handed to the property.
     */
    val fcmToken: PreferenceProperty<String> = SharedPreferenceProperty(
        backend.sharedPreferences,
        "fcm_token",
        "",
        ConsentMap,
        backend.ioDispatcher
    ).run(::PreferenceProperty)
}
