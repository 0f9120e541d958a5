package admob.interstitial

/**
 * Handle load callback cancel event by detaching listeners.
 */
internal class CancelLoadHandler(
    private val loader: AdMobLoader,
    private val callbackHolder: LoadCallbackDelegate,
) : (Throwable?) -> Unit {

    /**
     * Only clears the delegate's listener; the SDK load itself keeps running, but its result is
     * ignored.
     */
    override fun invoke(cause: Throwable?) {
        callbackHolder.listener = null
    }
}
