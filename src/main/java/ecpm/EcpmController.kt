package ecpm

import android.app.Application
import preferences.StorageProvider

/**
 * Keeps the ads' eCPM values in the ads' settings file.
 */
internal class EcpmController(
    val application: Application,
    val settings: StorageProvider,
)
