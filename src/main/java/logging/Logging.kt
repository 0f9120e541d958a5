/*
 * One Logger2 object for the core module; log returns the same object, for call sites written as
 * Logging.log.
 */
package logging

import app.logging2.Logger2

/**
 * The log of the SDK's shared coroutine scopes and helpers (uncaught coroutine failures).
 */
object Logging : Logger2("CoreModule", "com.lorrafen.core") {
    val log: Logging get() = this
}
