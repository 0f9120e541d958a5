/*
 * Binds a target object to an integer selector and exposes them as one Consumer. Each value later
 * passed to accept is delivered to one of eleven operations: lifecycle observers, ad listeners,
 * resize listeners, tracking lists, player views, and VAST builders and parsers. accept switches
 * on the selector, casts the target and value to the types that case assumes, and forwards both.
 * Any selector not matched by 0 to 9 reaches the final case. Casting happens only when accept
 * runs, so a wrong pairing of selector and objects fails there rather than at construction.
 */
package com.smaato.sdk.core.lifecycle;

import android.graphics.Rect;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.InterstitialAd;
import com.smaato.sdk.interstitial.viewmodel.EventListenerNotifications;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.richmedia.widget.ResizeManager;
import com.smaato.sdk.video.vast.model.Category;
import com.smaato.sdk.video.vast.model.Icon;
import com.smaato.sdk.video.vast.model.Tracking;
import com.smaato.sdk.video.vast.parser.CompanionParser;
import com.smaato.sdk.video.vast.parser.JavaScriptResourceParser;
import com.smaato.sdk.video.vast.tracking.VastEventTrackerCreator;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayerPresenter;
import com.smaato.sdk.video.vast.widget.VastVideoAdPlayerView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class CallbackDispatchConsumer implements Consumer {

    // Selects which callback receives the target and the accepted value.
    public final int type;
    public final Object target;

    public CallbackDispatchConsumer(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        switch (this.type) {
            case 0: {
                ActivityLifecycle.d((ActivityLifecycle) this.target, (Lifecycle.Observer) value);
                break;
            }
            // Here the accepted value is the listener being notified, and the stored target is the
            // ad it is told was clicked.
            case 1: {
                ((EventListener) value).onAdClicked((InterstitialAd) this.target);
                break;
            }
            case 2: {
                EventListenerNotifications.l((EventListenerNotifications) this.target, (EventListener) value);
                break;
            }
            // The stored target is the failure message string, and the accepted value is the
            // listener that receives it.
            case 3: {
                ((ResizeManager.Listener) value).onResizeFailed((String) this.target);
                break;
            }
            case 4: {
                VastEventTrackerCreator.c((Tracking) this.target, (LinkedList) value);
                break;
            }
            case 5: {
                VastVideoPlayerPresenter.c((VastVideoPlayerPresenter) this.target, (VastVideoAdPlayerView) value);
                break;
            }
            case 6: {
                MraidInteractor.l((Rect) this.target, (MraidInteractor.Callback) value);
                break;
            }
            case 7: {
                ((Category.Builder) this.target).setAuthority((String) value);
                break;
            }
            case 8: {
                CompanionParser.c((List) this.target, (Exception) value);
                break;
            }
            case 9: {
                ((Icon.Builder) this.target).setYPosition((String) value);
                break;
            }
            // Reached by selector 10 and by any other value not listed above, including negatives.
            default: {
                JavaScriptResourceParser.a((ArrayList) this.target, (Exception) value);
                break;
            }
        }
    }
}
