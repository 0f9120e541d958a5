package scope

import kotlinx.coroutines.CoroutineScope

/**
 * The application-wide coroutine scope, passed around in the context holder.
 */
class CoroutineScopeHolder(val scope: CoroutineScope)
