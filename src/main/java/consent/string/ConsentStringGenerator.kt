/*
 * Contract for turning a purpose-to-consent map into a versioned consent string.
 */
package consent.string

import androidx.annotation.WorkerThread

interface ConsentStringGenerator {
    val version: Int

    @WorkerThread
    fun toConsentString(consentMap: Map<Int, Boolean>): String
}
