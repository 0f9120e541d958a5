/*
 * Draws the medium image native ad by calling NativeMedium with the same modifier and data and a
 * content lambda that renders NativeMediumImageContent inside NativeMedium's column. Change flags
 * decide whether the call can be skipped, and the restart scope registered at the end lets the
 * runtime redraw just this call with the same arguments.
 */
package com.moloco.sdk.internal.publisher.nativead.ui.templates;

import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Composables in their compiled form (each takes its Composer and change flags). They carry no
 * Composable annotation: Kotlin callers would read that as a source-form composable and pass a
 * second Composer; they call these with currentComposer.
 */
public final class NativeMediumImageKt {
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public static final void NativeMediumImage(@Nullable Modifier modifier, @NotNull NativeMediumImageData data,
            @Nullable Composer composer, int changed) {
        Composer currentComposer = composer.startRestartGroup(1175925456);
        int dirty;
        // If the caller left the modifier's slot unknown, the composer compares it: 4 means
        // changed, 2 unchanged.
        if ((changed & 0xe) == 0) {
            dirty = (currentComposer.changed(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // Same for data in the next slot: 32 changed, 16 unchanged.
        if ((changed & 0x70) == 0) {
            dirty |= currentComposer.changed(data) ? 32 : 16;
        }
        // Nothing changed since the last composition: reuse the previous output
        if ((dirty & 0x5b) == 18 && currentComposer.getSkipping()) {
            currentComposer.skipToGroupEnd();
        } else {
            // Reached when an input changed or skipping is off: an unchanged modifier with changed
            // data gives 2|32 = 34, and 34 & 0x5b = 2, not 18.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1175925456, dirty, -1,
                        "com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeMediumImage (NativeMediumImage.kt:15)");
            }
            // Modifier and data flags pass through as they are, and 0x180 marks the third
            // argument, the content lambda, as static.
            NativeMediumKt.NativeMedium(modifier, data,
                    (Function3) ComposableLambdaKt.composableLambda(currentComposer, 926111707, true,
                            (Function3<ColumnScope, Composer, Integer, Unit>) (column, c, flags) -> {
                                NativeMediumImageContentKt.NativeMediumImageContent(column, data, c, 0);
                                return Unit.INSTANCE;
                            }),
                    currentComposer, dirty & 0x70 | (dirty & 0xe | 0x180));
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        // A non-null scope reruns this call with the same arguments and the caller's flags plus
        // bit 0, which requests a forced rerun.
        ScopeUpdateScope scope = currentComposer.endRestartGroup();
        if (scope != null) {
            scope.updateScope((c, flags) -> {
                NativeMediumImage(modifier, data, c, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            });
        }
    }
}
