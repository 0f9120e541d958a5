/*
 * A Logger2 fixed to one tag and one java.util.logging name. Its helpers take lazy messages and
 * map d, i, w and e to FINE, INFO, WARNING and SEVERE.
 */
package app.garlevo

import app.logging2.Logger2
import java.util.logging.Level

/**
 * The post-bid ("DalvaVel") auction's log; its callers also name it DalvaVelLog(s) or reach the java
 * logger as dalvaVelLog.
 */
internal object DalvaVelLogging : Logger2("DalvaVel", "com.lorrafen.ads.dalvavel") {

    /**
     * The java.util.logging logger held by the base class.
     */
    val dalvaVelLog: java.util.logging.Logger get() = logger

    /** The name the networks' post-bid loaders give this logger (EasyDalvaVelNetwork.easyDalvaVel). */
    val easyDalvaVel: DalvaVelLogging get() = this

    fun d(message: () -> String) = log(Level.FINE, null, message)
    fun i(message: () -> String) = log(Level.INFO, null, message)
    fun w(message: () -> String) = log(Level.WARNING, null, message)
    /**
     * Only e passes a throwable, and it defaults to null.
     */
    fun e(throwable: Throwable? = null, message: () -> String) = log(Level.SEVERE, throwable, message)
}
