/*
 * Maps a native ad's request requirements to the matching ad format type, falling back to the
 * medium image format.
 */
package com.moloco.sdk.internal.publisher.nativead

import com.moloco.sdk.publisher.AdFormatType
import com.moloco.sdk.publisher.NativeAdOrtbRequestRequirements

internal object AdFormatResolver {
    /**
     * Building this map reads all three lazy requirement sets, so they are created when this
     * object is first used.
     */
    private val formatsByRequirements = mapOf(
        NativeAdRequirements.smallImageRequirements to AdFormatType.NATIVE_SMALL_IMAGE,
        NativeAdRequirements.mediumImageRequirements to AdFormatType.NATIVE_MEDIUM_IMAGE,
        NativeAdRequirements.mediumVideoRequirements to AdFormatType.NATIVE_MEDIUM_VIDEO,
    )

    /**
     * Lookup depends on Requirements equality, so any set not equal to one of the three keys
     * resolves to NATIVE_MEDIUM_IMAGE.
     */
    fun formatOf(requirements: NativeAdOrtbRequestRequirements.Requirements) =
        formatsByRequirements[requirements] ?: AdFormatType.NATIVE_MEDIUM_IMAGE
}
