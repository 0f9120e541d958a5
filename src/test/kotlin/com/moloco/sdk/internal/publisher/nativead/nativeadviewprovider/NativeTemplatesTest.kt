/*
 * Renders the small, medium image and medium video native templates from one NativeAdPayload and
 * reads what they show through the Compose semantics tree. render builds the view through the
 * provider, sets it as content and idles the main looper so composition has run; it returns null
 * when the provider makes no view. Taps go through the OnClick action of a clickable node and end
 * up in clicked as asset ids, while readiness reports end up in ready. The expected texts show
 * which asset each template slot takes.
 */
package com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.NativeBannerRenderer
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.AdRendererContext
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.AdRendererDependencies
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.NativeAdError
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAdCallbacks
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAdPayload
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAsset.NativeImageAsset
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAsset.NativeTextAsset
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAsset.NativeVideoAsset
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.ButtonServices
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NativeTemplatesTest {
    /**
     * Asset ids reported by OnAssetIdClick, in tap order.
     */
    private val clicked = mutableListOf<Int>()
    /**
     * Values reported by OnReady, in order.
     */
    private val ready = mutableListOf<Boolean>()
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    /**
     * Each map key matches its asset's id, and only asset 1 carries a click-through link.
     */
    private val payload = NativeAdPayload(
        a = mapOf(5 to NativeTextAsset(5, "Gem Studio"), 7 to NativeTextAsset(7, "3.8"), 8 to NativeTextAsset(8, "Install")),
        b = mapOf(0 to NativeImageAsset(0, "icon.png"), 3 to NativeImageAsset(3, "main.png")),
        c = mapOf(1 to NativeTextAsset(1, "Gem Saga", "https://example.test"), 4 to NativeTextAsset(4, "Match three gems")),
    )

    private fun render(provider: NativeBannerRenderer, assets: NativeAdPayload = payload): SemanticsNode? {
        // When the provider returns null, render returns null without touching the activity.
        val view: ComposeView = provider.createNativeAdView(
            activity, ButtonServices, assets,
            object : NativeAdCallbacks.OnAssetIdClick { override fun invoke(id: Int) { clicked += id } },
            object : NativeAdCallbacks.OnReady { override fun invoke(isReady: Boolean) { ready += isReady } },
            false, AdRendererDependencies(),
            object : NativeAdCallbacks.OnEndCard { override fun invoke() {} },
            object : NativeAdCallbacks.OnError { override fun invoke(error: NativeAdError, code: Int) {} },
        ) ?: return null
        activity.setContentView(view)
        shadowOf(Looper.getMainLooper()).idle()
        // The Compose root is the view's first child.
        return (view.getChildAt(0) as RootForTest).semanticsOwner.unmergedRootSemanticsNode
    }

    /**
     * Pre-order: a node first, then the nodes of its children.
     */
    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::nodes)
    private fun texts(root: SemanticsNode) = nodes(root).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
    private fun described(root: SemanticsNode) = nodes(root).flatMap { it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
    /**
     * Taps the first clickable node in pre-order whose subtree shows the text, so a clickable
     * parent that also contains the text would be chosen first.
     */
    private fun tap(root: SemanticsNode, text: String) =
        nodes(root).first { it.config.getOrNull(SemanticsActions.OnClick) != null && text in texts(it) }.config[SemanticsActions.OnClick].action!!()

    @Test
    fun theSmallTemplateRendersTheAdsAssetsAndReportsAssetTaps() {
        val root = render(NativeSmallAdViewProvider())!!
        // The body text is the small template's title, the headline its sponsor line, the advertiser its CTA.
        assertEquals(listOf("Ad", "Match three gems", "Gem Studio", "Install"), texts(root))
        // One description for the icon and five for the rating stars; the main image has no
        // description in this template.
        assertEquals(listOf("icon.png") + List(5) { "rating star" }, described(root))
        tap(root, "Install")
        // Tapping the CTA reports 8, the asset id of the Install text.
        assertEquals(listOf(8), clicked)
        // With only assets 1 and 4, the small template makes no view, so render returns null.
        assertNull(render(NativeSmallAdViewProvider(), NativeAdPayload(c = payload.c)))
    }

    @Test
    fun theMediumImageTemplateRendersTitleBodyImageAndCta() {
        val root = render(NativeMediumImageAdViewProvider())!!
        // Here the title comes from asset 1 and the body from asset 4, unlike the small template.
        assertEquals(listOf("Ad", "Gem Saga", "Match three gems", "Install"), texts(root))
        // The main image adds a main image description after the stars.
        assertEquals(listOf("icon.png") + List(5) { "rating star" } + "main image", described(root))
        // Only assets with a click-through link are tappable: the title has one.
        tap(root, "Gem Saga")
        // The reported id is the title's asset id, 1.
        assertEquals(listOf(1), clicked)
    }

    @Test
    fun theMediumVideoTemplateRendersTheVideoOnceItsRendererIsReady() {
        // A fourth map adds video asset 3, which has the same id as the main image.
        val root = render(NativeVastAdViewProvider(AdRendererContext(activity)), NativeAdPayload(payload.a, payload.b, payload.c, mapOf(3 to NativeVideoAsset(3, "<VAST/>"))))!!
        // Rendering alone reports ready once, with true.
        assertEquals(listOf(true), ready)
        // This template shows neither the Ad label nor the title, only the body and the CTA.
        assertEquals(listOf("Match three gems", "Install"), texts(root))
        // The video description takes the place of the main image's.
        assertEquals(listOf("icon.png") + List(5) { "rating star" } + "video", described(root))
    }
}
