package lanvitec.utils

import lanvitec.module.LanviTecModule
import java.util.logging.Level

internal class AdvertisingIdFetch(private val holder: ActivityHolder) {

    /**
     * Returns the advertising id, or null if it could not be fetched.
     */
    suspend fun getId(): String? {
        // Any Throwable, including provider or lookup failures, becomes a null id rather than
        // propagating to the caller.
        return try {
            holder.session.idSingle.blockingGet()
        } catch (ex: Throwable) {
            // Only the message is logged, not the stack trace.
            LanviTecModule.log(level = Level.WARNING) { "Unable to fetch advertisingId: ${ex.message}" }
            null
        }
    }
}
