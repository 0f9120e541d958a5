/*
 * Interface that lets a host drive the ads' lifecycle and observe rewards as a stream.
 */
package closable

import io.reactivex.Observable

/**
 * The ads facade's lifecycle calls (pause, resume, stop, destroy) and the reward stream of the
 * full-screen ads.
 */
interface ClosableAdsApi {

    fun pauseAds()

    fun resumeAds()

    fun stopAds()

    fun destroyAds()

    fun getRewardFlow(): Observable<Int>
}
