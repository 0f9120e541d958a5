package coroutine.log

import app.logging2.Logger2

/**
 * The log that the shared scopes report unhandled coroutine failures to.
 */
object CoroutinesLog : Logger2("Coroutines", "com.lorrafen.coroutines") {
    val logger get() = this
}
