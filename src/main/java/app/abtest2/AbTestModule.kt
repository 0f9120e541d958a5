package app.abtest2

import app.logging2.Logger2

/**
 * DEFAULT is one shared instance created when the companion loads.
 */
class AbTestModule2(name: String, namespace: String) : Logger2(name, namespace) {

    fun e(throwable: Throwable?, message: String) = log(java.util.logging.Level.SEVERE, throwable) { message }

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
