/*
 * Encodes a purpose-to-consent map as the version, then the accepted purposes, then the rejected
 * ones after a dv marker, all separated by tildes, and logs the result.
 */
package consent.string

import androidx.annotation.WorkerThread

import app.consent3.ConsentLogger

import java.util.logging.Level

/**
 * ConsentString  : "2" Version "~" Purposes "~" "dv." Disclosed Vendors
 */
class ConsentStringV2Generator : ConsentStringGenerator {

    override val version: Int = 2

    @WorkerThread
    override fun toConsentString(consentMap: Map<Int, Boolean>): String {
        val sb = StringBuilder()

        // Version
        sb.append(version).append('~')

        // Allowed purposes
        val allowedPurposes = consentMap.filterValues { it }
        // The guard keeps deleteCharAt from removing the preceding tilde when no purpose was
        // accepted.
        if (allowedPurposes.isNotEmpty()) {
            allowedPurposes.forEach { (purpose, _) ->
                sb.append(purpose).append('.')
            }
            sb.deleteCharAt(sb.lastIndex)
        }

        // Disclosed vendors (rejected)
        sb.append('~').append("dv").append('.')
        // For a map iterating 1=true, 2=false, 3=true, the result is 2~1.3~dv.2, and an empty map
        // gives 2~~dv.
        val disclosedVendors = consentMap.filterNot { it.value }
        if (disclosedVendors.isNotEmpty()) {
            disclosedVendors.forEach { (purpose, _) ->
                sb.append(purpose).append('.')
            }
            sb.deleteCharAt(sb.lastIndex)
        }

        return sb.toString().also {
            // The string is logged at FINE only while ConsentLogger logging is enabled.
            if (ConsentLogger.log.isEnabled) {
                ConsentLogger.log.logger.log(Level.FINE, "[ObdaLio] generated string (v2) = $it")
            }
        }
    }
}
