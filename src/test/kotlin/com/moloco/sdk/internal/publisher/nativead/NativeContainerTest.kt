/*
 * Renders NativeContainer inside createComposeView under Robolectric and inspects the Compose
 * semantics tree. With the header shown, the container adds its own Ad and i texts and passes true
 * to the content lambda; without the header, the content gets false and only the content's text
 * remains. The CTA's click action is found by its text and invoked directly, and it must reach the
 * lambda given to ctaMedium.
 */
package com.moloco.sdk.internal.publisher.nativead

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.material.Text
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider.createComposeView
import com.moloco.sdk.internal.publisher.nativead.ui.ctaMedium
import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeContainer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NativeContainerTest {
    /**
     * Collects text depth-first, a node's own text before its children's, so list order follows
     * the tree.
     */
    private fun texts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) + node.children.flatMap(::texts)

    @Test
    fun theNativeContainerRendersItsHeaderContentAndCallToActionInAComposeView() {
        var clicks = 0
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val bordered = createComposeView(activity) { modifier ->
            NativeContainer(modifier, true, {}, null) { header ->
                Text(if (header) "Headline under header" else "Headline")
                ctaMedium(modifier, "Install") { clicks++ }
            }
        }
        activity.setContentView(bordered)
        // Composition runs on the main looper, so it is idled before the semantics tree is read.
        shadowOf(Looper.getMainLooper()).idle()
        // The first child of the created view is the Compose root.
        val root = (bordered.getChildAt(0) as RootForTest).semanticsOwner.unmergedRootSemanticsNode
        assertEquals(listOf("Ad", "i", "Headline under header", "Install"), texts(root))
        // Finds, depth-first, the clickable node whose subtree text is exactly Install.
        fun find(node: SemanticsNode): SemanticsNode? =
            if (node.config.getOrNull(SemanticsActions.OnClick) != null && texts(node) == listOf("Install")) node else node.children.firstNotNullOfOrNull(::find)
        // Calling the OnClick action directly skips input events and counts as one click.
        find(root)!!.config[SemanticsActions.OnClick].action!!()
        assertEquals(1, clicks)

        val plain = createComposeView(activity) { modifier ->
            NativeContainer(modifier, false, null, null) { header -> Text(if (header) "Headline under header" else "Headline") }
        }
        activity.setContentView(plain)
        shadowOf(Looper.getMainLooper()).idle()
        // With false for the header flag, the Ad and i texts are gone and the content shows its
        // plain headline.
        assertEquals(listOf("Headline"), texts((plain.getChildAt(0) as RootForTest).semanticsOwner.unmergedRootSemanticsNode))
    }
}
