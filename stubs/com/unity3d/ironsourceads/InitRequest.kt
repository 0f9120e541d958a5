package com.unity3d.ironsourceads

/** Stand-in for ironSource Ads' init request. */
class InitRequest private constructor(val appKey: String, val legacyAdFormats: List<IronSourceAds.AdFormat>) {
    class Builder(private val appKey: String) {
        private var formats: List<IronSourceAds.AdFormat> = emptyList()

        fun withLegacyAdFormats(formats: List<IronSourceAds.AdFormat>) = apply { this.formats = formats }

        fun build() = InitRequest(appKey, formats)
    }
}
