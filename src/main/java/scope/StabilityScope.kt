package scope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The stability module's scope; it follows the config for the life of the process.
 */
internal object StabilityScope : CoroutineScope by CoroutineScope(SupervisorJob() + Dispatchers.Default)
