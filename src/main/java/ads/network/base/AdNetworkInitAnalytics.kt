package ads.network.base

import adapter.toAdapterType
import analytics.EventConsumer
import com.lorrafen.ads.AdNetwork
import com.lorrafen.analytics.event.AnalyticsEvent

/**
 * The BI event sends when initializing an ad network.
 */

class AdNetworkInitAnalytics(private val analytics: EventConsumer) {

    /**
     * Log init event.
     *
     * @param adNetwork ad network.
     * @param start initialization start.
     * @param duration initialization time, end minus start.
     * @param success is initialization success.
     * @param initType initialization type.
     * @param issue initialization error if occur.
     */
    fun logInitEvent(
        adNetwork: AdNetwork,
        start: Long,
        duration: Long,
        success: Boolean,
        initType: Int,
        issue: String?
    ) {
        val builder = AnalyticsEvent.Builder("ad_adnetwork_init")
        builder.putString(adNetwork.networkName, "networkName")
        // start and delta are written straight to the bundle as longs.
        val bundle = builder.bundle
        bundle.putLong("start", start)
        bundle.putLong("delta", duration)
        builder.putInt(initType.toAdapterType(), "type")
        // Success is sent as an int, 1 or 0, rather than a boolean.
        builder.putInt(if (success) 1 else 0, "success")
        // A null issue omits the key; the wrapper passes orEmpty(), so it sends an empty string
        // when the error has no message.
        if (issue != null) {
            builder.putString(issue, "issue")
        }
        AnalyticsEvent.Sender.send(builder.build(), analytics)
    }
}
