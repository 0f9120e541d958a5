/*
 * Maps the current resources configuration orientation to Orientation; any value other than
 * landscape, including undefined, yields PORTRAIT.
 */
package device.orientation

import android.content.Context
import android.content.res.Configuration

internal class ConfigProvider(private val context: Context) {
    fun getOrientation(): Orientation = when (context.resources.configuration.orientation) {
        Configuration.ORIENTATION_PORTRAIT -> Orientation.PORTRAIT
        Configuration.ORIENTATION_LANDSCAPE -> Orientation.LANDSCAPE
        else -> Orientation.PORTRAIT
    }
}
