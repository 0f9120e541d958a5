/*
 * Static helper for layout node set-up: writes the measure policy and the density through their
 * two updaters, then returns the layout-direction setter for the caller to apply.
 */
package androidx.compose.animation;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;

import com.moloco.sdk.internal.publisher.nativead.ui.ComposeJvmNames;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Outlined part of a layout node's set-up. */
public final class a_2 {
    /**
     * Sets the node's measure policy and density and hands back the layout-direction setter the
     * caller applies next.
     */
    public static Function2<ComposeUiNode, LayoutDirection, Unit> f(ComposeUiNode.Companion companion, Composer updater,
            MeasurePolicy measurePolicy, Composer densityUpdater, Density density) {
        ComposeJvmNames.set(updater, measurePolicy, companion.getSetMeasurePolicy());
        ComposeJvmNames.set(densityUpdater, density, companion.getSetDensity());
        // The setter is returned rather than applied, since no layout direction is passed here.
        return companion.getSetLayoutDirection();
    }
}
