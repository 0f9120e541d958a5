package app.ads.loader

import ads.model.AdInfoBase
import android.app.Activity
import app.analytics7.PageData
import com.lorrafen.ads.ComparableDouble
import l00.i_2

interface AdController<Config> {

    suspend fun prepare(processors: Boolean)

    /**
     * Sets a new [Config].
     */
    fun setConfig(pageConfig: Config)

    /**
     * Shows an ad in the given [activity] for the given [placement].
     */
    fun showAd(activity: Activity, placement: String): LoadResult

    fun start(): ImpressionResult

    /**
     * destroy suspends, unlike stop and reset, so it needs a coroutine to run.
     */
    suspend fun destroy()

    fun stop(force: Boolean)

    fun reset()

    val impressions: i_2<Map<String, AdInfoBase>>

    val loadEvents: i_2<PageData>

    val revenueEvents: i_2<ComparableDouble>
}
