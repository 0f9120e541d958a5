package app.config

import config.ConfigDto
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Forwards a config into the shared flow, used as a reference to its `emit`.
 */
internal suspend fun MutableSharedFlow<ConfigDto>.emitReference(dto: ConfigDto): Unit = emit(dto)
