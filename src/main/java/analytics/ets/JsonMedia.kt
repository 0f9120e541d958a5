/*
 * Holds the JSON media type shared by the event request bodies.
 */
package analytics.ets

import okhttp3.MediaType.Companion.toMediaTypeOrNull

internal object JsonMedia {
    val jsonMediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
}
