/*
 * Per-ad-id show and load checks, an Int close stream and teardown calls.
 */
package app.ads.interstitial

interface CloseButtonWatcher {

    fun getCloseFlow(): io.reactivex.Observable<Int>
    fun canShow(adId: String): Boolean
    fun isLoaded(adId: String): Boolean
    fun isSupported(adId: String): Boolean
    fun reset()
    fun destroy()
    fun release()
}
