/*
 * Wraps a target and an integer selector as a Consumer, so each value later accepted is applied to
 * one of eight operations. These cover a lifecycle observer, view visibility, native and
 * rich-media views, an MRAID rectangle and three VAST builders. accept chooses the case by
 * selector, casts the stored target and the incoming value to that case's types, and forwards
 * them. Any selector outside 0 to 6 goes to the last case.
 */
package com.smaato.sdk.core.lifecycle;

import android.graphics.Rect;
import android.view.View;

import com.smaato.sdk.core.mvvm.view.ViewVisibilityObserver;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.nativead.view.NativeAdRendererImpl;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.richmedia.widget.ResizeManager;
import com.smaato.sdk.richmedia.widget.RichMediaAdContentView;
import com.smaato.sdk.video.vast.model.Creative;
import com.smaato.sdk.video.vast.model.Icon;
import com.smaato.sdk.video.vast.model.Linear;

public final class RendererCallbackConsumer implements Consumer {

    // Selects which callback receives the target and the accepted value.
    public final int type;
    /**
     * Held by reference and never replaced. Each case casts it to a different class, so one
     * instance only works with the class its selector expects.
     */
    public final Object target;

    public RendererCallbackConsumer(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        switch (this.type) {
            case 0: {
                AndroidXLifecycle.f((AndroidXLifecycle) this.target, (Lifecycle.Observer) value);
                break;
            }
            case 1: {
                ViewVisibilityObserver.a((ViewVisibilityObserver) this.target, (View)value);
                break;
            }
            case 2: {
                NativeAdRendererImpl.a((com.smaato.sdk.nativead.view.NativeAdRendererImpl) this.target, (RichMediaAdContentView)value);
                break;
            }
            case 3: {
                RichMediaAdContentView.c((RichMediaAdContentView) this.target, (ResizeManager) value);
                break;
            }
            case 4: {
                MraidInteractor.E((Rect) this.target, (MraidInteractor.Callback) value);
                break;
            }
            case 5: {
                ((Creative.Builder) this.target).setAdId((String) value);
                break;
            }
            case 6: {
                ((Icon.Builder) this.target).setDuration((String)value);
                break;
            }
            // Handles selector 7 and every value not matched above, including negatives.
            default: {
                ((Linear.Builder) this.target).setSkipOffset((String) value);
                break;
            }
        }
    }
}
