/*
 * Draws the small native ad template. NativeContainer supplies the frame, click handling and
 * privacy icon, and NativeSmallContentLambda draws the assets inside it. Whether a subtitle exists
 * goes to NativeContainer as a boolean, and the container hands a column scope and a boolean back
 * to the content lambda. Change flags for the modifier and data decide whether the whole call can
 * be skipped, and a restart scope reruns it with the same arguments. IconSize and Padding are
 * fixed dp sizes set when the class loads.
 */
package com.moloco.sdk.internal.publisher.nativead.ui.templates;

import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.DpKt;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Composables in their compiled form (each takes its Composer and change flags). They carry no
 * Composable annotation: Kotlin callers would read that as a source-form composable and pass a
 * second Composer; they call these with currentComposer.
 */
public final class NativeSmallKt {
    public static final float IconSize;
    public static final float Padding;

    static {
        DpKt.getDp(14);
        IconSize = DpKt.getDp(18);
        Padding = DpKt.getDp(10);
    }

    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public static final void NativeSmall(@Nullable Modifier modifier, @NotNull NativeAssetData data,
            @Nullable Composer composer, int changed) {
        Composer currentComposer = composer.startRestartGroup(-587231105);
        int dirty;
        // If the caller left the modifier slot unknown, the composer compares it: 4 changed, 2
        // unchanged.
        if ((changed & 0xe) == 0) {
            dirty = (currentComposer.changed(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // Data slot: 32 changed, 16 unchanged; both unchanged give 2|16 = 18, which passes the
        // skip test below when skipping is on.
        if ((changed & 0x70) == 0) {
            dirty |= currentComposer.changed(data) ? 32 : 16;
        }
        // Nothing changed since the last composition: reuse the previous output
        if ((dirty & 0x5b) == 18 && currentComposer.getSkipping()) {
            currentComposer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-587231105, dirty, -1,
                        "com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeSmall (NativeSmall.kt:19)");
            }
            boolean hasSubtitle = data.subtitle != null;
            // Captured by the content lambda, which forwards the column scope and boolean to it
            // with flags 0, so it compares its inputs itself.
            NativeSmallContentLambda small = new NativeSmallContentLambda(data);
            ComposableLambda content = ComposableLambdaKt.composableLambda(currentComposer, -1539248350, true,
                    (Function4<ColumnScope, Boolean, Composer, Integer, Unit>) (column, header, c, flags) -> {
                        small.invoke(column, header, c, 0);
                        return Unit.INSTANCE;
                    });
            app.consent.viewmodel.ConsentLambda privacyIcon = data.privacyIcon;
            // Only the modifier flags carry over; the other inputs go in as unknown, and 0x6000
            // marks the fifth argument, the content lambda, as static.
            NativeContainerKt.NativeContainer(modifier, hasSubtitle, data.onClick, privacyIcon, (Function4) content, currentComposer,
                    dirty & 0xe | 0x6000);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        ScopeUpdateScope scope = currentComposer.endRestartGroup();
        if (scope != null) {
            scope.updateScope((c, flags) -> {
                NativeSmall(modifier, data, c, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            });
        }
    }
}
