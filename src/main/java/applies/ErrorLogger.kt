/*
 * Logs the message of a failed region request at severe level, and any argument that is not a
 * Throwable throws ClassCastException.
 */
package applies

import kotlin.jvm.internal.Lambda
import app.consent3.ConsentLogger

object ErrorLogger : Lambda<Unit>(1), Function1<Any?, Unit> {
        override fun invoke(p1: Any?) {
            val error = p1 as Throwable
            ConsentLogger.CONSENT_MODULE.severe { "Error on load region request: " + error.message }
        }
    }
