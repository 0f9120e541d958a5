/*
 * Binds a BaseConfigLoader to the app context and connection manager; the repository calls its
 * load with an id to fetch CSV text.
 */
package analytics.config

import android.content.Context
import app.eventconfig.EventInfoConfigStore
import config.BaseConfigLoader
import connection.ConnectionManager

internal class CsvConfigLoader(
    context: Context,
    source: ConnectionManager,
    private val versionName: String,
    private val storage: EventInfoConfigStore
) : BaseConfigLoader(context, source)
