package app.ads.interstitial

interface CloseButtonWatcher {

    /**
     * The running count of closed interstitials.
     */
    fun getCloseFlow(): gy.n_2<Int>
    fun canShow(adId: String): Boolean
    fun isLoaded(adId: String): Boolean
    fun isSupported(adId: String): Boolean
    fun reset()
    fun destroy()
    fun release()
}
