/*
 * Stores a target and a kind at construction; accept acts only for the one kind it knows, using
 * the consumed value as the resize manager and the stored target as the view it sizes.
 */
package com.smaato.sdk.core.lifecycle;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.vastplayer.VideoPlayerView;
import com.smaato.sdk.video.vast.vastplayer.VideoViewResizeManager;

/** Consumer that applies a value to the view it holds; kind 4: the presenter's resize rule sizes the player view. */
public final class n_2 implements Consumer {
    public final Object target;
    public final int kind;

    public n_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Object obj) {
        // Any other kind makes accept a no-op. A value or target of another type throws
        // ClassCastException.
        if (kind == 4) {
            ((VideoViewResizeManager) obj).resizeToContainerSizes((VideoPlayerView) target);
        }
    }
}
