package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead

/**
 * Stand-in for the Moloco SDK's parsed native ad (the OpenRTB native response of a bid): its assets
 * by asset id, split by kind: [a] data assets (headline, rating, advertiser, CTA ...), [b] images,
 * [c] titles and texts, [d] videos (VAST). [assets] holds them all by id.
 */
class NativeAdPayload(
    val a: Map<Int, NativeAsset.NativeTextAsset> = emptyMap(),
    val b: Map<Int, NativeAsset.NativeImageAsset> = emptyMap(),
    val c: Map<Int, NativeAsset.NativeTextAsset> = emptyMap(),
    val d: Map<Int, NativeAsset.NativeVideoAsset> = emptyMap(),
) {
    val assets: Map<Int, NativeAsset> = a + b + c + d
}

/**
 * Stand-in for one native ad asset: its id [b], the click-through link [c] (null when tapping it
 * does nothing) and its value [d] (text, image URI or VAST XML).
 */
sealed class NativeAsset(val b: Int, val c: String?, val d: String) {
    class NativeTextAsset(id: Int, text: String, link: String? = null) : NativeAsset(id, link, text) {
        val text: String get() = d
    }

    class NativeImageAsset(id: Int, uri: String, link: String? = null) : NativeAsset(id, link, uri)

    class NativeVideoAsset(id: Int, vastXml: String, link: String? = null) : NativeAsset(id, link, vastXml)
}
