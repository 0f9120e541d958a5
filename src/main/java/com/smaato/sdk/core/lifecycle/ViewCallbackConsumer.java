/*
 * Combines a target and an integer selector into a Consumer, so each accepted value can later be
 * applied to one of ten operations. These span lifecycle observers, ad-closed and resize
 * listeners, tracking lists, video player wiring, rewarded notifications, MRAID orientation,
 * viewability tracking and VAST parsing. accept selects the case, casts the stored target and
 * incoming value to the types it needs, and performs the call. Selectors beyond 0 to 8 fall to the
 * last case.
 */
package com.smaato.sdk.core.lifecycle;

import android.view.View;

import com.smaato.sdk.core.mvvm.model.om.OMTrackingRemoteSource;
import com.smaato.sdk.core.openmeasurement.ViewabilityTracker;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.InterstitialAd;
import com.smaato.sdk.rewarded.viewmodel.RewardedAdEventListenerNotifications;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidOrientationProperties;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.richmedia.widget.ResizeManager;
import com.smaato.sdk.video.vast.model.Tracking;
import com.smaato.sdk.video.vast.model.Verification;
import com.smaato.sdk.video.vast.parser.CategoryParser;
import com.smaato.sdk.video.vast.tracking.VastEventTrackerCreator;
import com.smaato.sdk.video.vast.vastplayer.VideoPlayerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;

public final class ViewCallbackConsumer implements Consumer {

    // Selects which callback receives the target and the accepted value.
    public final int type;
    public final Object target;
    public ViewCallbackConsumer(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        switch (this.type) {
            case 0: {
                ActivityLifecycle.a((ActivityLifecycle) this.target, (Lifecycle.Observer)value);
                break;
            }
            case 1: {
                ((EventListener) value).onAdClosed((InterstitialAd)this.target);
                break;
            }
            case 2: {
                ((ResizeManager.Listener) value).onResized(((ResizeManager) this.target).d.getCloseButton());
                break;
            }
            case 3: {
                VastEventTrackerCreator.a((Tracking) this.target, (LinkedList) value);
                break;
            }
            // Wires a player view to the held presenter in order. First a weak reference to the
            // view is stored on the presenter, so the presenter does not keep the view reachable.
            // Then the presenter is registered on the view, and the mute icon is set from the
            // current volume.
            case 4: {
                final VideoPlayerView videoPlayerView = (VideoPlayerView) value;
                final com.smaato.sdk.video.vast.vastplayer.b presenter = (com.smaato.sdk.video.vast.vastplayer.b) this.target;
                presenter.g = new WeakReference<VideoPlayerView>(videoPlayerView);
                videoPlayerView.setVideoPlayerPresenter(presenter);
                // Passes true only when the current volume equals exactly 0.0f; a volume of 0.01f
                // passes false.
                videoPlayerView.changeMuteIcon(presenter.a.getCurrentVolume() == 0.0f);
                // A new consumer wrapping the view is handed to Objects.onNotNull together with
                // another presenter field.
                final n_2 viewConsumer = new n_2(videoPlayerView, 4);
                Objects.onNotNull(presenter.i, viewConsumer);
                break;
            }
            case 5: {
                RewardedAdEventListenerNotifications.d((RewardedAdEventListenerNotifications) this.target, (com.smaato.sdk.rewarded.EventListener) value);
                break;
            }
            case 6: {
                MraidInteractor.j((MraidOrientationProperties) this.target, (MraidInteractor.Callback) value);
                break;
            }
            case 7: {
                OMTrackingRemoteSource.a((View) this.target, (ViewabilityTracker) value);
                break;
            }
            case 8: {
                CategoryParser.a((ArrayList) this.target, (Exception) value);
                break;
            }
            // Selector 9 and any unmatched value land here. As the last case it needs no break.
            default: {
                ((Verification.Builder) this.target).setVendor((String) value);
            }
        }
    }
}
