/*
 * Keeps a target and an integer selector behind the Consumer interface, so each value later
 * accepted is applied to one of eight operations. These cover a lifecycle observer, view
 * visibility, video module registration, an MRAID rectangle, orientation restore, two VAST
 * builders and verification parsing. accept switches on the selector, casts the stored target and
 * incoming value to that case's types, and forwards them. Selectors not matched by 0 to 6 reach
 * the last case.
 */
package com.smaato.sdk.core.lifecycle;

import android.graphics.Rect;
import android.view.View;

import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.mvvm.view.ViewVisibilityObserver;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.richmedia.mraid.presenter.MraidPresenterImpl$a;
import com.smaato.sdk.richmedia.widget.RichMediaAdContentView;
import com.smaato.sdk.video.framework.VideoModuleInterface;
import com.smaato.sdk.video.vast.model.Creative;
import com.smaato.sdk.video.vast.model.Icon;
import com.smaato.sdk.video.vast.parser.VerificationParser;

import java.util.List;

public final class VisibilityCallbackConsumer implements Consumer {

    // Selects which callback receives the target and the accepted value.
    public final int type;
    public final Object target;

    public VisibilityCallbackConsumer(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        switch (this.type) {
            case 0: {
                AndroidXLifecycle.c((AndroidXLifecycle) this.target, (Lifecycle.Observer) value);
                break;
            }
            case 1: {
                ViewVisibilityObserver.c((ViewVisibilityObserver) this.target, (View) value);
                break;
            }
            case 2: {
                VideoModuleInterface.C((VideoModuleInterface) this.target, (DiRegistry) value);
                break;
            }
            case 3: {
                MraidInteractor.F((Rect) this.target, (MraidInteractor.Callback) value);
                break;
            }
            // The accepted content view only supplies the Context used to restore the original
            // orientation through the target's enclosing instance.
            case 4: {
                final View view = (RichMediaAdContentView) value;
                ((MraidPresenterImpl$a) this.target).this$0.orientationManager.restoreOriginalOrientation(view.getContext());
                break;
            }
            case 5: {
                ((Creative.Builder) this.target).setSequence((Integer) value);
                break;
            }
            case 6: {
                ((Icon.Builder) this.target).setProgram((String) value);
                break;
            }
            // Selector 7 and any other unmatched value reach this case.
            default: {
                VerificationParser.a((List) this.target, (Exception) value);
                break;
            }
        }
    }
}
