package concurrency

import kotlinx.coroutines.CoroutineScope

/**
 * The application-wide scope as the plug-ins launch in it (AppScope.launch): the same main-thread
 * scope as app.concurrency.AppScope.
 */
object AppScope : CoroutineScope by app.concurrency.AppScope.scope
