/*
 * Interstitial slot format that prefers the video slot. When its UUID is non-empty, it reports the
 * video format and that placement id. Otherwise it reports the static format and the plain
 * interstitial slot.
 */
package app.adformat

import amazon.AmazonAdFormat
import app.storage2.isNotEmpty
import config.NetworksConfigDto.AmazonConfigDto

internal class InterstitialAdFormat : AdFormatBase() {

    override fun getAdFormat(config: AmazonConfigDto?): AmazonAdFormat {
        val videoSlotUuid = config?.maxConfig?.interstitialVideoSlotUuid
        return if (videoSlotUuid.isNotEmpty()) {
            AmazonAdFormat.INTERSTITIAL_VIDEO
        } else {
            AmazonAdFormat.INTERSTITIAL_STATIC
        }
    }

    override fun getPlacementId(config: AmazonConfigDto?): String? {
        val videoSlotUuid = config?.maxConfig?.interstitialVideoSlotUuid
        val slotUuid = config?.maxConfig?.interstitialSlotUuid
        // A null config leaves both UUIDs null, so either branch returns null.
        return if (videoSlotUuid.isNotEmpty()) videoSlotUuid else slotUuid
    }
}
