/*
 * The scope has a supervisor job but no dispatcher, so a launch that names none runs on
 * Dispatchers.Default.
 */
package coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/**
 * The plug-ins' app-wide scope; each collection adds its own dispatcher, and one failed stream
 * doesn't cancel the others.
 */
object AppCoroutines {
    val scope: CoroutineScope = CoroutineScope(SupervisorJob())
}
