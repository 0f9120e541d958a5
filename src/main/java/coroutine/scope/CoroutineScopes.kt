/*
 * Provides two shared scopes, one on the IO dispatcher and one on Default. Each has its own
 * JobFactory job and a handler that logs uncaught exceptions at SEVERE.
 */
package coroutine.scope

import coroutine.job.JobFactory
import coroutine.log.CoroutinesLog
import java.util.logging.Level
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

object CoroutineScopes {

    /**
     * Receives only uncaught failures from launch-style coroutines. async failures stay in their
     * Deferred.
     */
    private val unhandledExceptionHandler = CoroutineExceptionHandler { _, exception ->
        CoroutinesLog.logger.log(
            Level.SEVERE,
            { "Unhandled Exception Received: ${exception.message}" },
            exception
        )
    }

    val ioScope: CoroutineScope =
        CoroutineScope(JobFactory.create() + Dispatchers.IO + unhandledExceptionHandler)

    val defaultScope: CoroutineScope =
        CoroutineScope(JobFactory.create() + Dispatchers.Default + unhandledExceptionHandler)

}
