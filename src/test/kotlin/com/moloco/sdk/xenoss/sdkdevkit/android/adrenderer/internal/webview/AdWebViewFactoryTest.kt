/*
 * Builds a fullscreen ad view around a WebView and checks that the Compose overlay drawn over it
 * is recomposed whenever the can-close flow changes. Two helpers walk the result: one gathers
 * every Text semantics string from a Compose node downward, the other searches the View tree for a
 * given view by identity. The main looper has to be idled after the content is set and after each
 * flow change, so that composition runs before anything is read.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.compose.material.Text
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.unit.dp
import com.lorrafen.hidden.spots.R
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdWebViewFactoryTest {
    /**
     * Collects depth-first: the node's own Text entries come first, then those of its children in
     * order, and a node with no Text adds an empty list.
     */
    private fun texts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) + node.children.flatMap(::texts)

    /**
     * Compares by identity and recurses only into ViewGroups, so the check fails if the WebView
     * was copied or wrapped instead of being added itself.
     */
    private fun contains(parent: View, child: View): Boolean =
        parent === child || (parent is ViewGroup && (0 until parent.childCount).any { contains(parent.getChildAt(it), child) })

    @Test
    fun aWebViewAdShowsItsWebViewUnderTheOverlayThatFollowsWhetherItCanClose() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val webView = WebView(activity)
        val canClose = MutableStateFlow(false)
        // The overlay stub shows only its third argument, the closable flag, so the visible text
        // is "Wait" or "Close".
        val factory = AdWebViewFactory(5000) { { _, _, closable, _, _, _ -> Text(if (closable) "Close" else "Wait") } }
        // 42 is the id the factory has to assign to the WebView, which is checked below.
        val view = factory(activity, webView, 42, canClose, {}, {}, null, 0.dp)
        activity.setContentView(view)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(R.id.moloco_fullscreen_ad_view_id, view.id)
        assertTrue(contains(view, webView))
        assertEquals(42, webView.id)
        // Kept as a lambda so that each call reads the current semantics tree after recomposition,
        // not a snapshot taken before the flow changed.
        val root = { (view.getChildAt(0) as RootForTest).semanticsOwner.unmergedRootSemanticsNode }
        assertEquals(listOf("Wait"), texts(root()))
        canClose.value = true
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Close"), texts(root()))
    }
}
