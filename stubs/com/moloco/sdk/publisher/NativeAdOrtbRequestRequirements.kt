package com.moloco.sdk.publisher

/**
 * Stand-in for the Moloco SDK's native ad request requirements (OpenRTB native assets and event
 * trackers). Value classes, so two sets with the same contents are equal.
 */
object NativeAdOrtbRequestRequirements {
    data class Requirements(val assets: Map<Int, Asset>, val eventTrackers: List<EventTracker>) {
        sealed class Asset(val id: Int, val required: Boolean) {
            data class Title(val assetId: Int, val isRequired: Boolean, val length: Int) : Asset(assetId, isRequired)

            data class Image(val assetId: Int, val isRequired: Boolean, val type: Int) : Asset(assetId, isRequired)

            data class Video(val assetId: Int, val isRequired: Boolean) : Asset(assetId, isRequired)

            data class Data(val assetId: Int, val isRequired: Boolean, val type: Int, val length: Int) : Asset(assetId, isRequired)
        }

        data class EventTracker(val event: Int, val methods: List<Int>)
    }
}
