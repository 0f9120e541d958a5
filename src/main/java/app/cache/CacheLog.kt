/*
 * Sends cache messages to the module logger at FINE, CONFIG or WARNING with lazily built text; the
 * validity check runs a suspending check against the state repository.
 */
package app.cache

import app.campaign.cache.CacheResources
import lanvitec.module.LanviTecModule
import java.util.logging.Level

/** The cache steps log to the LanviTec module logger. */
internal fun logFine(message: () -> String) = LanviTecModule.log(Level.FINE, null, message)

internal fun logConfig(message: () -> String) = LanviTecModule.log(Level.CONFIG, null, message)

/**
 * The throwable is optional, so a warning can be logged without an exception.
 */
internal fun logWarning(throwable: Throwable? = null, message: () -> String) =
    LanviTecModule.log(Level.WARNING, throwable, message)

/** Whether every file recorded for this part is still on disk. */
internal suspend fun CacheResources.isCacheValid(repository: CacheStateRepositoryImpl): Boolean =
    CacheValiditySuspend(repository, this).run()
