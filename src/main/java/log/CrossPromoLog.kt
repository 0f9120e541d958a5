/*
 * Each level helper forwards to log with a fixed level; none passes a throwable, and the message
 * stays a lambda for LanviTecModule.log to evaluate.
 */
package log

import lanvitec.module.LanviTecModule
import java.util.logging.Level

/**
 * The cross-promo controller's and screen's log: the LanviTec module logger by level name.
 */
object CrossPromoLog {

    fun log(level: Level, message: () -> String) = LanviTecModule.log(level, null, message)

    fun atSevere(message: () -> String) = log(Level.SEVERE, message)

    fun atInfo(message: () -> String) = log(Level.INFO, message)

    fun atConfig(message: () -> String) = log(Level.CONFIG, message)

    fun atFine(message: () -> String) = log(Level.FINE, message)
}
