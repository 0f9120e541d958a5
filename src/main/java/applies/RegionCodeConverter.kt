/*
 * Persists a Region as its code, and non-numeric text or an unmatched code such as "3" reads back
 * as UNKNOWN.
 */
package applies

import preferences.PreferenceStore

class RegionCodeConverter : PreferenceStore.PreferenceSerializer<Region> {
    override fun serialize(src: Region): String {
        return src.code.toString()
    }

    override fun deserialize(src: String): Region {
        val probabilityOrNull = src.toIntOrNull()
        for (element in Region.values()) {
            if (probabilityOrNull == null || element.code != probabilityOrNull)
                continue
            return element
        }
        return Region.UNKNOWN
    }
}
