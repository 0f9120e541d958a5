/*
 * Holds the identifying values of one ad impression for safety reporting. Equality and hashing
 * both use all six properties, so payloads with the same values behave as one key. onEvent copies
 * the same values into an analytics event.
 */
package app.safety

import ads.model.ImpressionId
import com.lorrafen.ads.AdNetwork
import com.lorrafen.analytics.event.AnalyticsEvent

class Payload(
    override val id: ImpressionId,
    override val adType: String,
    override val creativeId: String,
    override val adSource: String,
    override val adNetwork: AdNetwork,
    override val networkPlacement: String
) : PayloadResult {

    /**
     * Two payloads are equal only when they are the same instance, or when every one of the six
     * properties matches.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is Payload) return false
        if (id != o.id) return false
        if (adType != o.adType) return false
        if (creativeId != o.creativeId) return false
        if (adSource != o.adSource) return false
        if (adNetwork != o.adNetwork) return false
        if (networkPlacement != o.networkPlacement) return false
        return true
    }

    /**
     * Combines the six fields that equals compares using the 31-multiplier scheme, so equal
     * payloads always get the same hash code.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + adType.hashCode()
        result = 31 * result + creativeId.hashCode()
        result = 31 * result + adSource.hashCode()
        result = 31 * result + adNetwork.hashCode()
        result = 31 * result + networkPlacement.hashCode()
        return result
    }

    override fun toString(): String {
        return "SafetyInfoImpl(" +
                "id=$id, " +
                "adType=$adType, " +
                "creativeId=$creativeId, " +
                "adSource=$adSource, " +
                "adNetwork=$adNetwork, " +
                "networkPlacement=" + networkPlacement +
                ")"
    }

    /**
     * The id writes its own entries first. Each property is then put under the key given as the
     * second argument; for example, adSource goes under ad_source.
     */
    override fun onEvent(builder: AnalyticsEvent.Builder) {
        id.onEvent(builder)
        builder.put(adType, "type")
        builder.put(adNetwork, "networkName")
        builder.put(creativeId, "creativeId")
        builder.put(adSource, "ad_source")
        builder.put(networkPlacement, "networkPlacement")
    }
}
