/*
 * Defines the fixed asset and event-tracker requirement sets for the small image, medium image and
 * medium video native formats. Shared assets come from private getters, and each format's asset
 * list is turned into a map keyed by asset id. The three sets differ only in their main media: the
 * small set has none, the medium image set adds an image, and the video set adds a video.
 */
package com.moloco.sdk.internal.publisher.nativead

import com.moloco.sdk.publisher.NativeAdOrtbRequestRequirements

internal object NativeAdRequirements {
    /**
     * This is a getter, not a stored value, as are the other private assets below. Every access
     * builds a new asset, so each requirement set gets its own instance.
     */
    private val ratingAsset
        get() = NativeAdOrtbRequestRequirements.Requirements.Asset.Data(
            5,
            false,
            1,
            25
        )

    private val callToActionAsset
        get() = NativeAdOrtbRequestRequirements.Requirements.Asset.Data(
            8,
            true,
            12,
            100
        )

    private val descriptionAsset
        get() = NativeAdOrtbRequestRequirements.Requirements.Asset.Data(
            6,
            false,
            2,
            150
        )

    private val iconAsset
        get() = NativeAdOrtbRequestRequirements.Requirements.Asset.Image(
            0,
            true,
            1
        )

    private val sponsoredAsset
        get() = NativeAdOrtbRequestRequirements.Requirements.Asset.Data(
            7,
            false,
            3,
            5
        )

    /**
     * Computed once on first access, and all three requirement sets share this same list instance.
     */
    internal val eventTrackerRequirements by lazy {
        listOf(
            NativeAdOrtbRequestRequirements.Requirements.EventTracker(
                1,
                listOf(1)
            )
        )
    }

    /**
     * Built lazily, once, on first use; AdFormatResolver reads it when it builds its lookup map.
     */
    internal val smallImageRequirements by lazy {
        // associateBy keeps only the last asset for a repeated id, so each asset here needs a
        // distinct id to stay in the map.
        NativeAdOrtbRequestRequirements.Requirements(
            listOf(
                NativeAdOrtbRequestRequirements.Requirements.Asset.Title(
                    4,
                    true,
                    70
                ),
                ratingAsset,
                callToActionAsset,
                iconAsset,
                descriptionAsset,
                sponsoredAsset,
            ).associateBy { it.id },
            eventTrackerRequirements
        )
    }

    internal val mediumImageRequirements by lazy {
        // Same assets as the small set, plus one more Image asset placed after the icon.
        NativeAdOrtbRequestRequirements.Requirements(
            listOf(
                NativeAdOrtbRequestRequirements.Requirements.Asset.Title(
                    4,
                    true,
                    70
                ),
                ratingAsset,
                callToActionAsset,
                iconAsset,
                NativeAdOrtbRequestRequirements.Requirements.Asset.Image(
                    1,
                    true,
                    3
                ),
                descriptionAsset,
                sponsoredAsset,
            ).associateBy { it.id },
            eventTrackerRequirements
        )
    }

    internal val mediumVideoRequirements by lazy {
        // Same assets as the small set, plus a Video asset; AdFormatResolver maps this set to
        // NATIVE_MEDIUM_VIDEO.
        NativeAdOrtbRequestRequirements.Requirements(
            listOf(
                NativeAdOrtbRequestRequirements.Requirements.Asset.Title(
                    4,
                    true,
                    70
                ),
                ratingAsset,
                callToActionAsset,
                iconAsset,
                NativeAdOrtbRequestRequirements.Requirements.Asset.Video(
                    3,
                    true
                ),
                descriptionAsset,
                sponsoredAsset,
            ).associateBy { it.id },
            eventTrackerRequirements
        )
    }
}
