package scope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The application-wide coroutine scope, passed around in the context holder.
 */
class CoroutineScopeHolder(val scope: CoroutineScope) {
    /** A scope of its own (the ads manager's): background threads, one failure doesn't end it. */
    constructor() : this(CoroutineScope(SupervisorJob() + Dispatchers.Default))
}
