package com.lorrafen.unity

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.coroutines.CoroutineContext

/**
 * Thread dispatchers for the plugin.
 */
object UnityDispatchers {

    /**
     * Executor to be used to run plugin tasks.
     */
    @JvmField
    val executor: ExecutorService = Executors.newSingleThreadExecutor(UnityThreadFactory())

    /**
     * Coroutine context running on [executor]; uncaught exceptions are swallowed.
     */
    @JvmField
    val context: CoroutineContext =
        executor.asCoroutineDispatcher() + CoroutineExceptionHandler { _, exception -> exception.message }
}
