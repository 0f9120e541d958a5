package app.abtest2

import app.logging2.Logger2

/**
 * DEFAULT is one shared instance created when the companion loads.
 */
class AbTestModule2(name: String, namespace: String) : Logger2(name, namespace) {

    fun e(throwable: Throwable?, message: String) = log(java.util.logging.Level.SEVERE, throwable) { message }

    fun severe(throwable: Throwable?, message: () -> String) = log(java.util.logging.Level.SEVERE, throwable, message)

    fun info(message: () -> String) = log(java.util.logging.Level.INFO, null, message)

    fun fine(message: () -> String) = log(java.util.logging.Level.FINE, null, message)

    fun d(message: () -> String) = fine(message)

    companion object {
        @JvmField
        val DEFAULT = AbTestModule2("AbTestModule", "com.lorrafen.abtest")
    }
}

/**
 * The A/B test module's log under the names its callers use: log, Log and DEFAULT are the
 * module log, logger its java.util.logging logger.
 */
object AbTestModule {
    @JvmField
    val DEFAULT = AbTestModule2.DEFAULT
    val log get() = DEFAULT
    @get:JvmName("getLogByClassName")
    val Log get() = DEFAULT
    val logger get() = DEFAULT.javaLogger
}

/** The A/B test module's log as the manager and the group tracking name it. */
object AbTestLog {
    val logger: AbTestModule2 get() = AbTestModule2.DEFAULT

    fun info(message: () -> String) = logger.info(message)
}
