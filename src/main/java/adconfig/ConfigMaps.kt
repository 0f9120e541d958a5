/*
 * Turns raw config collections into typed forms; both functions accept null and return an empty
 * result for it.
 */
package adconfig

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.ComparableDouble
import java.util.TreeMap

/**
 * The config's price -> ad unit map, ordered by price; entries without an ad unit id are dropped.
 */
internal fun toTreeMap(adUnits: Map<Double, String>?): TreeMap<ComparableDouble, String> =
    TreeMap<ComparableDouble, String>().apply {
        // Keys wrap the price in ComparableDouble so the TreeMap orders by price; for example
        // {0.5:"a", 0.2:" "} yields just 0.5 to "a".
        adUnits?.forEach { (price, adUnitId) ->
            if (adUnitId.isNotBlank()) put(ComparableDouble(price), adUnitId)
        }
    }

/** The networks the config names; unknown names are dropped. */
internal fun toAdNetworks(names: Collection<String>?): Set<AdNetwork> =
    names.orEmpty()
        .map { AdNetwork.fromString(it) }
        .filter { it != AdNetwork.Unknown }
        .toSet()
