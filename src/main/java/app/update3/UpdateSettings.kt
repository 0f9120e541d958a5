/*
 * Persists how many times the update prompt was shown, in a dedicated preferences file.
 */
package app.update3

import android.content.Context
import app.storage2.getPreferences
import preferences.PreferenceProperty
import prefs.PreferenceBackend

internal class UpdateSettings(context: Context) {

    private val storage = context
        .getPreferences("com.lorrafen.appupdate.APP_UPDATE_SETTINGS")
        .run(::PreferenceBackend)

    /**
     * Integer preference under "update_showed" that reads 0 when never written.
     */
    val updateShowedPref = PreferenceProperty(storage.integer(key = "update_showed", default = 0))

}
