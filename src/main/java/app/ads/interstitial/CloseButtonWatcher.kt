package app.ads.interstitial

interface CloseButtonWatcher {

    /**
     * Stream of close-button state values.
     */
    val closeFlow: gy.n_2<Int>
    fun canShow(adId: String): Boolean
    fun isLoaded(adId: String): Boolean
    fun isSupported(adId: String): Boolean
    fun reset()
    fun destroy()
    fun release()
}
