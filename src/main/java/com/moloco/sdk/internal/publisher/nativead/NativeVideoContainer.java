/*
 * A FrameLayout that carries an optional ComposeView reference, null until assigned. It has only
 * the one-argument Context constructor, so it is built in code rather than inflated from XML
 * layouts; the lint suppression covers that.
 */
package com.moloco.sdk.internal.publisher.nativead;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;

import org.jetbrains.annotations.Nullable;

@SuppressLint({"ViewConstructor"})
public final class NativeVideoContainer extends FrameLayout {
    @Nullable
    public ComposeView composeView;

    public NativeVideoContainer(Context context) {
        super(context);
    }
}
