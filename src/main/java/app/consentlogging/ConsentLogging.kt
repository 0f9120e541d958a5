/*
 * Re-reads the enabled flag and the logger from ConsentLogger on every access, so changes made
 * there show through.
 */
package app.consentlogging

import app.consent3.ConsentLogger

/** The consent module's log under the name the ad networks' consent dispatch logs through. */
internal object ConsentLogging {
    val isEnabled: Boolean get() = ConsentLogger.enabled
    val logger get() = ConsentLogger.logger
}
