/*
 * Emits one Unit once initJob has completed, then the flow completes.
 */
package config3

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun Config.asLanviTecConfigFlow(): Flow<Unit> =
    flow {
        initJob.join()
        emit(Unit)
    }
