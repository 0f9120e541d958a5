/*
 * Draws a five-star rating row for native ads. RatingSmall and RatingMedium check their parameters
 * for changes, then call Rating with a height modifier of 15dp or 12dp. Rating emits one layout
 * node measured as a Row, passes its modifier through clickableIfNotNull with nativeAdLayout, and
 * fills it with five Star icons separated by 1dp spacers. Star picks the filled or empty color
 * from a boolean. Each function registers a restart lambda with endRestartGroup, so Compose can
 * rerun it alone when its inputs change.
 */
package com.moloco.sdk.internal.publisher.nativead.ui;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SkippableUpdater;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.layout.LayoutKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.platform.ViewConfiguration;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.DpKt;
import androidx.compose.ui.unit.LayoutDirection;

import com.lorrafen.hidden.spots.R;
import com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider.NativeAdLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import org.jetbrains.annotations.Nullable;

/**
 * Composables in their compiled form (each takes its Composer and change flags). They carry no
 * Composable annotation: Kotlin callers would read that as a source-form composable and pass a
 * second Composer; they call these with currentComposer.
 */
public final class NativeIcon {
    /**
     * Color packed into a long by ColorKt.Color, used for stars whose position is at most the
     * rating.
     */
    public static final long filledStarColor = ColorKt.Color(4294952704L);

    /**
     * Color for stars past the rating.
     */
    public static final long emptyStarColor = ColorKt.Color(4292467161L);

    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public static final void RatingSmall(@Nullable Modifier modifier, int rating, @Nullable NativeAdLayout nativeAdLayout, @Nullable Composer composer, int i) {
        Composer startRestartGroup = composer.startRestartGroup(-1212391577);
        int i2 = i | 6;
        if ((i & 112) == 0) {
            // A slot left at zero by the caller is filled here: changed reports "different" with
            // the higher value, and "same" otherwise.
            i2 |= startRestartGroup.changed(rating) ? 32 : 16;
        }
        if ((i & 896) == 0) {
            i2 |= startRestartGroup.changed(5) ? 256 : 128;
        }
        if ((i & 7168) == 0) {
            i2 |= startRestartGroup.changed(nativeAdLayout) ? 2048 : 1024;
        }
        // The mask test holds only when no slot reports "different" and the force bit is clear. In
        // that case a skipping composer jumps over the whole body.
        if ((i2 & 5851) == 1170 && startRestartGroup.getSkipping()) {
            startRestartGroup.skipToGroupEnd();
        } else {
            modifier = Modifier.Companion;
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1212391577, i2, -1, "com.moloco.sdk.internal.publisher.nativead.ui.RatingSmall (Rating.kt:23)");
            }
            // i2 & 8176 keeps bits 4 to 12, the rating, third and nativeAdLayout slots. It drops
            // the force bit and the modifier slot, because Rating receives a new height modifier
            // instead.
            Rating(ComposeJvmNames.height(modifier, DpKt.getDp(15)), rating, nativeAdLayout, startRestartGroup, i2 & 8176);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            // The restart lambda gets the original i rather than i2, so a rerun re-evaluates every
            // parameter from scratch.
            endRestartGroup.updateScope(RatingRestart(0, modifier, rating, nativeAdLayout, i));
        }
    }

    /**
     * Restart block of the three rating composables (0 small, 1 medium, 2 the row itself): reruns
     * the call with the caller's flags plus the force bit.
     */
    private static Function2<Composer, Integer, Unit> RatingRestart(int kind, Modifier modifier, int rating,
            NativeAdLayout nativeAdLayout, int i) {
        return (composer, flags) -> {
            // The rerun uses the composer handed to the lambda, not the one from the original
            // call. The lambda's own flags argument is not used.
            int changed = RecomposeScopeImplKt.updateChangedFlags(i | 1);
            // Any kind other than 0 or 1 reruns Rating itself.
            if (kind == 0) {
                RatingSmall(modifier, rating, nativeAdLayout, composer, changed);
            } else if (kind == 1) {
                RatingMedium(modifier, rating, nativeAdLayout, composer, changed);
            } else {
                Rating(modifier, rating, nativeAdLayout, composer, changed);
            }
            return Unit.INSTANCE;
        };
    }

    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public static final void RatingMedium(@Nullable Modifier modifier, int rating, @Nullable NativeAdLayout nativeAdLayout, @Nullable Composer composer, int i) {
        // The group key differs from RatingSmall's, so the two functions keep separate restart
        // groups in the composition.
        Composer startRestartGroup = composer.startRestartGroup(-703361853);
        int i2 = i | 6;
        if ((i & 112) == 0) {
            i2 |= startRestartGroup.changed(rating) ? 32 : 16;
        }
        if ((i & 896) == 0) {
            i2 |= startRestartGroup.changed(5) ? 256 : 128;
        }
        if ((i & 7168) == 0) {
            i2 |= startRestartGroup.changed(nativeAdLayout) ? 2048 : 1024;
        }
        if ((i2 & 5851) == 1170 && startRestartGroup.getSkipping()) {
            startRestartGroup.skipToGroupEnd();
        } else {
            modifier = Modifier.Companion;
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-703361853, i2, -1, "com.moloco.sdk.internal.publisher.nativead.ui.RatingMedium (Rating.kt:38)");
            }
            // Same delegation as RatingSmall, but with a 12dp height.
            Rating(ComposeJvmNames.height(modifier, DpKt.getDp(12)), rating, nativeAdLayout, startRestartGroup, i2 & 8176);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(RatingRestart(1, modifier, rating, nativeAdLayout, i));
        }
    }

    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public static final void Rating(Modifier modifier, int rating, NativeAdLayout nativeAdLayout, Composer composer, int i) {
        Composer startRestartGroup = composer.startRestartGroup(1486822776);
        int i2;
        if ((i & 14) == 0) {
            i2 = (startRestartGroup.changed(modifier) ? 4 : 2) | i;
        } else {
            i2 = i;
        }
        if ((i & 112) == 0) {
            i2 |= startRestartGroup.changed(rating) ? 32 : 16;
        }
        if ((i & 896) == 0) {
            i2 |= startRestartGroup.changed(5) ? 256 : 128;
        }
        // The nativeAdLayout slot is resolved inline in this test. The body runs when any
        // parameter differs, the force bit is set, or the composer is not skipping.
        if ((((i & 7168) == 0 ? i2 | (startRestartGroup.changed(nativeAdLayout) ? 2048 : 1024) : i2) & 5851) != 1170
                || !startRestartGroup.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1486822776, i, -1, "com.moloco.sdk.internal.publisher.nativead.ui.Rating (Rating.kt:53)");
            }
            // The clickable modifier is what gets materialized onto the row node below.
            Modifier clickableModifier = ClickableModifierKt.clickableIfNotNull(modifier, nativeAdLayout);
            startRestartGroup.startReplaceableGroup(693286680);
            // The row lays the stars out in order from the start edge and aligns them to the top.
            MeasurePolicy measurePolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), Alignment.Companion.getTop(), startRestartGroup, 0);
            startRestartGroup.startReplaceableGroup(-1323940314);
            // Density, layout direction and view configuration are read from composition locals
            // and fed into the node updater calls below.
            Density localDensity = startRestartGroup.consume(CompositionLocalsKt.getLocalDensity());
            LayoutDirection localLayoutDirection = startRestartGroup.consume(CompositionLocalsKt.getLocalLayoutDirection());
            ViewConfiguration localViewConfiguration = startRestartGroup.consume(CompositionLocalsKt.getLocalViewConfiguration());
            ComposeUiNode.Companion companion = ComposeUiNode.Companion;
            Function0<ComposeUiNode> factory = companion.getConstructor();
            Function3<SkippableUpdater<ComposeUiNode>, Composer, Integer, Unit> materializerOf = LayoutKt.materializerOf(clickableModifier);
            // A UI node needs an applier to attach to, so a composer without one is reported
            // before any node is emitted.
            if (startRestartGroup.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            startRestartGroup.startReusableNode();
            // On first composition the node is built with ComposeUiNode's constructor. Later
            // compositions reuse the existing node in place.
            if (startRestartGroup.getInserting()) {
                startRestartGroup.createNode(factory);
            } else {
                startRestartGroup.useNode();
            }
            startRestartGroup.disableReusing();
            Composer updater = startRestartGroup;
            // The measure policy, density, layout direction and view configuration are applied to
            // the node through these updater calls, followed by the materialized modifier.
            ComposeJvmNames.set(updater, localLayoutDirection,
                    androidx.compose.animation.a_2.f(companion, updater, measurePolicy, updater, localDensity));
            androidx.activity.a_2.e(0, materializerOf,
                    androidx.appcompat.widget.z_2.b(companion, updater, localViewConfiguration, startRestartGroup, startRestartGroup),
                    startRestartGroup, 2058660585);
            startRestartGroup.startReplaceableGroup(-678309503);
            RowScopeInstance rowScope = RowScopeInstance.INSTANCE;
            startRestartGroup.startReplaceableGroup(1352836544);
            int i3 = 1;
            // Five stars with a 1dp spacer between neighbours.
            while (true) {
                // Star number i3 is filled when i3 is at most rating. With rating 3, stars 1 to 3
                // are filled and 4 to 5 are empty. Rating 0 or below leaves all five empty, and 5
                // or more fills all five.
                Star(null, i3 <= rating, startRestartGroup, 0);
                // The optional spacer sits inside its own replaceable group. Omitting it after the
                // fifth star then changes only this group, not the structure around it.
                startRestartGroup.startReplaceableGroup(465537831);
                if (i3 != 5) {
                    SpacerKt.Spacer(ComposeJvmNames.width(Modifier.Companion, DpKt.getDp(1)), startRestartGroup, 6);
                }
                startRestartGroup.endReplaceableGroup();
                if (i3 == 5) {
                    break;
                }
                i3++;
            }
            // Groups close innermost first: the loop group, the row-scope group, one more group
            // opened through a_2.e, the node, then the two groups opened before the node.
            startRestartGroup.endReplaceableGroup();
            startRestartGroup.endReplaceableGroup();
            startRestartGroup.endReplaceableGroup();
            startRestartGroup.endNode();
            startRestartGroup.endReplaceableGroup();
            startRestartGroup.endReplaceableGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Nothing changed and the composer is skipping, so the previous output is kept as is.
            startRestartGroup.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            // Kind 2 makes the restart lambda rerun Rating with the caller's original flags.
            endRestartGroup.updateScope(RatingRestart(2, modifier, rating, nativeAdLayout, i));
        }
    }

    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public static final void Star(Modifier modifier, boolean proportion, Composer composer, int i) {
        Composer startRestartGroup = composer.startRestartGroup(-55628371);
        int i2 = i | 6;
        if ((i & 112) == 0) {
            i2 |= startRestartGroup.changed(proportion) ? 32 : 16;
        }
        // The mask covers the force bit and both parameter slots. It equals 18 only when neither
        // slot reports "different" and the force bit is clear.
        if ((i2 & 91) == 18 && startRestartGroup.getSkipping()) {
            startRestartGroup.skipToGroupEnd();
        } else {
            modifier = Modifier.Companion;
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-55628371, i2, -1, "com.moloco.sdk.internal.publisher.nativead.ui.Star (Rating.kt:72)");
            }
            ComposeJvmNames.Icon(PainterResources_androidKt.painterResource(R.drawable.moloco_star, startRestartGroup, 0),
                    "rating star", modifier, proportion ? filledStarColor : emptyStarColor, startRestartGroup, ((i2 << 6) & 896) | 56);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            // The restart lambda from BoolContentLambda is built from the same modifier, flag and
            // original flags word.
            endRestartGroup.updateScope(BoolContentLambdaKt.BoolContentLambda(modifier, proportion, i));
        }
    }
}
