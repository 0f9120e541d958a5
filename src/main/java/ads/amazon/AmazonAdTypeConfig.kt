/*
 * Holds one Amazon ad slot's settings: on/off flag, slot id, ad format and a timeout.
 */
package ads.amazon

import amazon.AmazonAdFormat as AdType

data class AmazonAdTypeConfig(
    val enabled: Boolean,
    val slotUuid: String,
    val adType: AdType,
    val maxTimeout: Int
) {

    /**
     * The text names the class with an Impl suffix and prints maxTimeout as tMax.
     */
    override fun toString(): String {
        return "AmazonAdTypeConfigImpl(isEnabled=$enabled, slotUuid=$slotUuid, adType=$adType, tMax=$maxTimeout)"
    }
}
