/*
 * Contract for banner mediators: a main-thread suspending load that returns an AdHolder, plus
 * attach and unregister; AmazonBannerAdapter implements it by delegation.
 */
package ads.banner

import adbanner.BannerContainer
import android.app.Activity
import androidx.annotation.MainThread
import ads.base.AdHolder
import ads.base.AdSource
import impression.ImpressionId

interface BannerMediator : AdSource {

    val isLoaded: Boolean

    @MainThread
    suspend fun load(
        impressionId: ImpressionId,
        params: BannerMediatorParams
    ): AdHolder<*>

    fun attach(activity: Activity, container: BannerContainer)

    fun unregister()
}
