/*
 * Holds fixed config defaults; the timeout is three seconds.
 */
package config3

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

internal object ConfigDefaults {
    val timeout: Duration = 3.seconds
}
