/*
 * Pairs a target fixed at construction with each accepted value in one of nine actions chosen by
 * kind. These range from lifecycle observer notification and interstitial callbacks to dependency
 * registration and VAST model builder setters. Both fields are final, so repeated accepts always
 * act on the same target object.
 */
package com.smaato.sdk.core.lifecycle;

import android.widget.TextView;

import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.mvvm.model.AdResponse;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.InterstitialAd;
import com.smaato.sdk.interstitial.view.InterstitialAdActivity;
import com.smaato.sdk.nativead.viewmodel.NativeAdViewModel;
import com.smaato.sdk.video.framework.VideoModuleInterface;
import com.smaato.sdk.video.vast.model.Companion;
import com.smaato.sdk.video.vast.model.Delivery;
import com.smaato.sdk.video.vast.model.MediaFile;
import com.smaato.sdk.video.vast.model.Tracking;
import com.smaato.sdk.video.vast.vastplayer.VideoPlayerView;
import com.smaato.sdk.video.vast.vastplayer.VideoSettings;

// Consumer whose action on the accepted value is selected by kind.
public final class EventTrackingConsumer implements Consumer {
    public final int kind;
    /**
     * Its runtime type must suit the chosen case, such as a Long for kind 1 or a MediaFile.Builder
     * for kind 7. A mismatch shows up as ClassCastException only when accept runs.
     */
    public final Object target;

    /**
     * Takes target first and kind second. For example, new EventTrackingConsumer(listener, 2)
     * reports each accepted InterstitialAd to listener.onAdImpression.
     */
    public EventTrackingConsumer(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                LifecycleAdapter.notifyObserverOnResume((LifecycleAdapter) this.target, (Lifecycle.Observer) obj);
                return;
            case 1:
                InterstitialAdActivity.showCountdown((Long) this.target, (TextView) obj);
                return;
            case 2:
                ((EventListener) this.target).onAdImpression((InterstitialAd) obj);
                return;
            case 3:
                VideoModuleInterface.registerVastDependencies((VideoModuleInterface) this.target, (DiRegistry) obj);
                return;
            case 4:
                ((VideoPlayerView) this.target).setSkipButtonSize(((VideoSettings) obj).closeButtonSize);
                return;
            case 5:
                NativeAdViewModel.handleAdResponse((NativeAdViewModel) this.target, (AdResponse) obj);
                return;
            case 6:
                ((Companion.Builder) this.target).setId((String) obj);
                return;
            case 7:
                ((MediaFile.Builder) this.target).setDelivery((Delivery) obj);
                return;
            // Kind 8 and any out-of-range kind set the offset on a Tracking.Builder target from a
            // String value.
            default:
                ((Tracking.Builder) this.target).setOffset((String) obj);
                return;
        }
    }
}
