package app.logging2

import android.util.Log
import java.util.logging.Handler
import java.util.logging.Level
import java.util.logging.LogManager
import java.util.logging.LogRecord
import java.util.logging.Logger

abstract class Logger2(private val tag: String, loggerNamespace: String) {
    val logger: Logger = Logger.getLogger(loggerNamespace)
    private val handler = LogcatHandler()

    var enabled = true

    init {
        // Keeps records from also going to parent handlers, which would print them a second time.
        logger.useParentHandlers = false
        // The logger passes everything; the handler level alone decides output, and it starts OFF,
        // so nothing prints until setLevel.
        logger.level = Level.ALL
        handler.level = Level.OFF

        LogManager.getLogManager().addLogger(logger)
        attachHandler()
    }

    private fun attachHandler() {
        logger.handlers.forEach {
            if (handler == it) {
                return
            }
        }
        logger.addHandler(handler)
    }

    /** The java.util.logging logger behind this module log, for callers that log through it directly. */
    val javaLogger: Logger get() = logger
    val isEnabled: Boolean get() = enabled

    /** Builds the message only when the level passes, so disabled logs cost nothing. */
    fun log(level: Level, throwable: Throwable? = null, message: () -> String) {
        if (enabled && logger.isLoggable(level)) logger.log(level, message(), throwable)
    }

    fun log(level: Level, message: () -> String, throwable: Throwable?) = log(level, throwable, message)

    /** Logs "[tag] message", the form the request code uses for each step. */
    fun log(tag: String, message: String, level: Level = Level.FINE) = log(level) { "[$tag] $message" }

    fun config(message: () -> String) = log(Level.CONFIG, null, message)

    open fun setLevel(level: Level) {
        handler.level = level
        // enabled is false only for OFF.
        enabled = level != Level.OFF
    }

    private inner class LogcatHandler : Handler() {
        override fun publish(logRecord: LogRecord) {
            if (!isLoggable(logRecord)) {
                return
            }

            // Levels not in the map fall back to VERBOSE.
            val logLevel = LogLevels.levelMap[logRecord.level] ?: Log.VERBOSE
            var message = logRecord.message + "\n"

            val throwable = logRecord.thrown
            if (throwable != null) {
                message += Log.getStackTraceString(throwable)
            }

            Log.println(logLevel, tag, message)
        }

        override fun flush() {}

        override fun close() {}
    }

}

/** A FINE message of a module log, for the callers that hold it as a [Logger2]. */
fun Logger2.fine(message: () -> String) = log(Level.FINE, null, message)
