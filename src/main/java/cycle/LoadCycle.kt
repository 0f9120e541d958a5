/*
 * Interface of one ad unit's load cycle. It offers synchronous queries, flows for events,
 * impression data and price, and lifecycle calls that mirror AdRepository's, which returns a cycle
 * like this one for each placement.
 */
package cycle

import ads.model.AdInfoBase
import ads.model.ImpressionId
import android.app.Activity
import app.ads.loader.LoadResult
import com.lorrafen.ads.ComparableDouble
import events.AdControllerEvent
import kotlinx.coroutines.flow.Flow

/**
 * One load cycle: loads an ad for its ad unit, keeps it until shown, then loads the next one.
 * [State] tells the controller why a show could not happen (its issue).
 */
interface LoadCycle<Ad, Config, State> {

    /**
     * Nullable: null whenever the cycle holds no ad.
     */
    val currentAd: Ad?

    val events: Flow<AdControllerEvent>

    /** The loaded ad's impression data under the cycle's name; empty without an ad. */
    val adInfoFlow: Flow<Map<String, AdInfoBase>>

    val priceState: Flow<ComparableDouble>

    fun isReady(): Boolean

    fun isLoading(): Boolean

    fun getState(): State

    fun getImpressionId(): ImpressionId

    /**
     * Shows the loaded ad. Throws mediation.ShowException while the request that would bring one
     * still runs.
     */
    fun show(activity: Activity, placement: String): LoadResult

    /**
     * Typed by Config, unlike the repository's untyped setParams.
     */
    fun setParams(params: Config)

    fun invalidate()

    fun start()

    fun stop(closeAd: Boolean)

    /**
     * A suspend function like destroy, so freeing the ad has to happen inside a coroutine.
     */
    suspend fun destroyAd(closeAd: Boolean)

    suspend fun destroy()
}
