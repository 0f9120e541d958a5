/*
 * Tracks which ad networks have finished initialization and logs timing analytics for each
 * network's start, load, success and failure. markInitialized adds a network to a set at most once
 * and hands it to initListeners. awaitInitialization checks that set and otherwise waits for the
 * first matching element from initListeners. The tracking methods log only for networks in
 * enabledNetworks, which callers assign. Each computes a duration as end minus start and passes it
 * to a lazily created AdNetworkInitAnalytics built on Analytics.instance.
 */
package ads.network.base

import analytics.Analytics
import analytics.EventConsumer
import com.lorrafen.ads.AdNetwork
import io.reactivex.rxjava3.core.Completable
import java.util.HashMap
import networks.NetworksLog

object InitializedNetworks {

    /**
     * Filled only by markInitialized, whose membership check keeps each network from being added
     * or announced twice.
     */
    private val initializedNetworks = mutableSetOf<AdNetwork>()
    val initListeners = hz.d<AdNetwork>()

    /** The networks initialized so far. */
    val networks: Set<AdNetwork>
        get() = initializedNetworks

    /**
     * Completes when [adNetwork] is initialized: at once when it already is, else on its first mark.
     */
    fun awaitInitialization(adNetwork: AdNetwork): Completable = Completable.defer {
        // Inside defer, this check runs when the Completable is subscribed, not when it is built,
        // so a network marked in between completes at once.
        if (adNetwork in initializedNetworks) Completable.complete()
        else initListeners.filter { it == adNetwork }.firstElement().ignoreElement()
    }
    /**
     * Empty by default, so every tracking and logging method below records nothing until this is
     * assigned.
     */
    var enabledNetworks = emptySet<AdNetwork>()
    /**
     * Number of trackLoad calls seen for each enabled network; calls for networks not enabled are
     * not counted.
     */
    private val loadCounts = HashMap<AdNetwork, Int>()

    /**
     * Lazy, so Analytics.instance is first read only when the first event is logged.
     */
    private val adapterLazy = lazy<EventConsumer> {
        Analytics.instance
    }

    private val trackerLazy = lazy {
        AdNetworkInitAnalytics(adapterLazy.value)
    }

    /**
     * Uses initType 1 when the caller gives none.
     */
    fun trackStart(adNetwork: AdNetwork, beforeMillis: Long, afterMillis: Long, details: String?) {
        trackStart(adNetwork, beforeMillis, afterMillis, 1, details)
    }

    fun trackStart(
        adNetwork: AdNetwork,
        beforeMillis: Long,
        afterMillis: Long,
        @InitType initType: Int,
        details: String?
    ) {
        // The duration is after minus before, so 1000 and 1250 give 250. The flag is false here,
        // while loads and logSuccess pass true.
        if (adNetwork in enabledNetworks) {
            trackerLazy.value.logInitEvent(
                adNetwork,
                beforeMillis,
                afterMillis - beforeMillis,
                false,
                initType,
                details
            )
        }
    }

    fun trackLoad(adNetwork: AdNetwork, beforeMillis: Long, afterMillis: Long) {
        trackLoad(adNetwork, beforeMillis, afterMillis, 1)
    }

    fun trackLoad(
        adNetwork: AdNetwork,
        beforeMillis: Long,
        afterMillis: Long,
        @InitType initType: Int
    ) {
        if (adNetwork in enabledNetworks) {
            // The count goes up before it is logged, so the first load sends details "1" and the
            // second sends "2".
            val loadCount = (loadCounts[adNetwork] ?: 0) + 1
            loadCounts.put(adNetwork, loadCount)
            trackerLazy.value.logInitEvent(
                adNetwork,
                beforeMillis,
                afterMillis - beforeMillis,
                true,
                initType,
                loadCount.toString()
            )
        }
    }

    /** A network wrapper's (BaseAdNetworkWrapper) init that succeeded, as [trackStart] tracks an adapter's. */
    fun logSuccess(network: AdNetwork, start: Long, end: Long, @InitType initType: Int) {
        if (network in enabledNetworks) {
            trackerLazy.value.logInitEvent(network, start, end - start, true, initType, null)
        }
    }

    /** A network wrapper's init that failed, with the [issue] it gave. */
    fun logFailure(network: AdNetwork, start: Long, end: Long, issue: String, @InitType initType: Int) {
        if (network in enabledNetworks) {
            trackerLazy.value.logInitEvent(network, start, end - start, false, initType, issue)
        }
    }

    /** The wrapper's name for [markInitialized]. */
    fun logFinished(network: AdNetwork, source: String) = markInitialized(network, source)

    fun markMaxInit(adNetwork: AdNetwork) {
        markInitialized(adNetwork, "Max Adapter")
    }

    fun markInitialized(adNetwork: AdNetwork, source: String) {
        // Repeated marks do nothing: the log line, the set insert and the initListeners call
        // happen only on the first mark.
        if (adNetwork !in initializedNetworks) {
            NetworksLog.i(message = {
                "[NetworksInitTracker] $adNetwork initialized by $source"
            })
            initializedNetworks.add(adNetwork)
            initListeners.b(adNetwork)
        }
    }
}
