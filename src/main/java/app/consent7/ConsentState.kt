/*
 * Consent values with the integer code used for storage.
 */
package app.consent7

import app.consent4.ConsentValue

/**
 * Codes must stay unique, since ConsentConverter matches on the first equal code.
 */
enum class ConsentState(internal val code: Int) : ConsentValue {
    UNKNOWN(-1),
    ACCEPTED(1),
}
