/*
 * Checks that AdFormatResolver.formatOf picks the format from the content of a requirements set
 * and falls back to NATIVE_MEDIUM_IMAGE for an empty set.
 */
package com.moloco.sdk.internal.publisher.nativead

import com.moloco.sdk.publisher.AdFormatType
import com.moloco.sdk.publisher.NativeAdOrtbRequestRequirements.Requirements
import org.junit.Assert.assertEquals
import org.junit.Test

class AdFormatResolverTest {
    @Test
    fun requirementsResolveByContentAndAnUnknownSetFallsBackToMediumImage() {
        val video = NativeAdRequirements.mediumVideoRequirements
        // A copy with a new assets map still resolves to medium video, so matching is by value,
        // not by instance.
        assertEquals(AdFormatType.NATIVE_MEDIUM_VIDEO, AdFormatResolver.formatOf(video.copy(assets = video.assets.toMap())))
        assertEquals(AdFormatType.NATIVE_SMALL_IMAGE, AdFormatResolver.formatOf(NativeAdRequirements.smallImageRequirements))
        assertEquals(AdFormatType.NATIVE_MEDIUM_IMAGE, AdFormatResolver.formatOf(Requirements(emptyMap(), emptyList())))
    }
}
