/*
 * Agap consent states, each with the integer code used for persistence.
 */
package obdalio

import app.consent4.ConsentValue

enum class ObdaLioState(val code: Int) : ConsentValue {
    UNKNOWN(-1),
    ACCEPTED(1),
    REJECTED(2),
    PARTIAL(3)
}
