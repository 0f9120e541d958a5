package ratescope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** The rate module's scope: follows the config for the life of the process. */
internal object RateScope : CoroutineScope by CoroutineScope(SupervisorJob() + Dispatchers.Default)
