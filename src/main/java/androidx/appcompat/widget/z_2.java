/*
 * Static helper for layout node set-up: applies the view configuration through the updater, turns
 * reuse back on for the composer, and returns the skippable updater over the materializer's
 * composer.
 */
package androidx.appcompat.widget;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.ViewConfiguration;

import com.moloco.sdk.internal.publisher.nativead.ui.ComposeJvmNames;

/** Outlined part of a layout node's set-up. */
public final class z_2 {
    /**
     * Sets the node's view configuration, turns node reuse back on and hands back the updater the
     * node's modifier materializer runs on.
     */
    public static Object b(ComposeUiNode.Companion companion, Composer updater, ViewConfiguration viewConfiguration,
            Composer composer, Composer materializerComposer) {
        ComposeJvmNames.set(updater, viewConfiguration, companion.getSetViewConfiguration());
        // Reuse is turned back on before the updater is handed out, so the materializer runs with
        // it enabled.
        composer.enableReusing();
        return ComposeJvmNames.skippableUpdater(materializerComposer);
    }
}
