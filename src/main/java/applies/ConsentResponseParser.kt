/*
 * Turns the headers of an applies response into AppliesData: region, vendor list version, and the
 * post force and GDPR force flags.
 */
package applies

import android.content.Context
import connection.NetworkMonitor
import okhttp3.Response
import utils.BooleanUtils

class ConsentResponseParser(
    @JvmField val context: Context,
    @JvmField val connectionManager: NetworkMonitor,
    /** The applies host; null picks the production or test host by device. */
    @JvmField val baseUrl: String? = null,
) {
    fun parseResponse(response: Response): AppliesData {
        // This header and the applies header are both required: a missing one throws from !! and a
        // non-numeric one throws from toInt.
        val vendorListVersion =
            response.header("X-Easy-Vendor-List-Version")!!.toInt()

        val appliesCode =
            response
                .header("X-Easy-Applies")!!
                .toInt()
        // A code with no matching Region, such as 5, becomes UNKNOWN.
        val applies = Region.values().firstOrNull { it.code == appliesCode } ?: Region.UNKNOWN
        val postForce =
            BooleanUtils.toBoolean(
                false,
                response
                    .header("X-Easy-Post-Force")
                    ?.let { SafeInt.parseInt(it) }
            )
        // Outside the EU the GDPR force header is never read, so a US_CA response (applies 2)
        // always reports the GDPR flag as false.
        if (applies != Region.EU) {
            return AppliesData(applies, vendorListVersion, postForce, false)
        }
        // In the EU a forced GDPR flag disables the post force flag.
        val gdprForce =
            BooleanUtils.toBoolean(
                false,
                response
                    .header("X-Easy-GDPR-Force")
                    ?.let { SafeInt.parseInt(it) }
            )
        // Example: an EU response whose two force headers both convert to true yields post force
        // false and GDPR force true.
        return AppliesData(
            applies,
            vendorListVersion,
            if (!gdprForce) postForce else false,
            gdprForce
        )
    }
}
