/*
 * One fixed logger instance, made once as an anonymous Logger2 subclass.
 */
package coroutine.log

import app.logging2.Logger2

/**
 * The log that the shared scopes report unhandled coroutine failures to.
 */
object CoroutinesLog {
    val logger: Logger2 = object : Logger2("Coroutines", "com.lorrafen.coroutines") {}
}
