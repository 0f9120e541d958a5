package analytics.config

import android.content.Context
import app.eventconfig.EventInfoConfigStore
import config.BaseConfigLoader
import config.ConfigSource

/**
 * Config loader for event CSV; it holds the app version name and config storage.
 */
internal class CsvConfigLoader(
    context: Context,
    source: ConfigSource,
    private val versionName: String,
    private val storage: EventInfoConfigStore
) : BaseConfigLoader(context, source)
