/*
 * code is the stored form, and only REJECTED is marked blocking.
 */
package privacy.consent

import app.consent4.ConsentValue

enum class ConsentStatus(
    val code: Int,
    val blocking: Boolean
) : ConsentValue {
    UNKNOWN(-1, false),
    ACCEPTED(1, false),
    REJECTED(2, true)
}
