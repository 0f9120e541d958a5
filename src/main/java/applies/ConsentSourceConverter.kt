/*
 * Stores a VendorListSource as its numeric code and reads it back, falling back to MANUAL.
 */
package applies

import preferences.PreferenceStore

class ConsentSourceConverter : PreferenceStore.PreferenceSerializer<VendorListSource> {

    override fun serialize(src: VendorListSource): String {
        return src.code.toString()
    }

    override fun deserialize(src: String): VendorListSource {
        val probabilityOrNull = src.toIntOrNull()
        for (element in VendorListSource.values()) {
            // Non-numeric text leaves the code null, so every element is skipped: "2" gives
            // SERVER, while "7" or "x" give MANUAL.
            if (probabilityOrNull == null || element.code != probabilityOrNull)
                continue
            return element
        }
        return VendorListSource.MANUAL
    }
}
