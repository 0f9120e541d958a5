/*
 * Consent outcomes, each with the integer code that is persisted; UNKNOWN is the fallback.
 */
package consent.gdpr

import app.consent4.ConsentValue

enum class ConsentState(val code: Int) : ConsentValue {
    UNKNOWN(-1),
    ACCEPTED(1),
    REJECTED(2),
    PARTIAL(3)
}
