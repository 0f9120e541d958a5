/*
 * Takes a ready string and wraps it in a lambda for the module's log call.
 */
package logging

import attribution.AttributionModule
import java.util.logging.Level

/**
 * The attribution manager's log: its lines go to the attribution module's logger.
 */
internal object AttributionLog {
    fun log(lvl: Level, msg: String) = AttributionModule.MODULE.log(lvl) { msg }
}
