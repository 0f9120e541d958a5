package az

/**
 * The app's remote feature switches that the ad networks read when they start. Off unless the
 * app's remote config (or a test) turns it on.
 */
object FirebaseFlags {
    /** InMobi's init runs inline on the caller's (main) thread instead of through the Rx main scheduler. */
    @JvmStatic
    var isInMobiMainThreadFixEnabled: Boolean = false
}
