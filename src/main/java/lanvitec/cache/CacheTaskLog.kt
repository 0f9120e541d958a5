/*
 * Three helpers forward to LanviTecModule.log at INFO, FINEST and SEVERE; only loge passes a
 * throwable, the others pass null.
 */
package lanvitec.cache

import lanvitec.module.LanviTecModule
import java.util.logging.Level

/** The cache task loop logs to the LanviTec module logger. */
internal fun logi(message: () -> String) = LanviTecModule.log(Level.INFO, null, message)

internal fun logv(message: () -> String) = LanviTecModule.log(Level.FINEST, null, message)

internal fun loge(throwable: Throwable?, message: () -> String) = LanviTecModule.log(Level.SEVERE, throwable, message)
