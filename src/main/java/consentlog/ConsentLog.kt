/*
 * A getter alias: every read returns the consent module's shared logger.
 */
package consentlog

import app.consent3.ConsentLogger

/** The consent module's log under the name the consent sync logs through. */
internal object ConsentLog {
    val logger: ConsentLogger get() = ConsentLogger.CONSENT_MODULE
}
