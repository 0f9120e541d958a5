/*
 * GDPR consent states, each with an integer code used for persistence.
 */
package gdprconsent

import app.consent4.ConsentValue

enum class ConsentState(val code: Int) : ConsentValue {

    UNKNOWN(-1),

    ACCEPTED(1),

    REJECTED(2),

    PARTIAL(3)
}
