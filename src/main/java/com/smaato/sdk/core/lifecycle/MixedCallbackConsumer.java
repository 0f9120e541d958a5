/*
 * Dispatches each accepted value, together with a fixed target, into one of fourteen actions
 * chosen by kind. The roles of the two values differ by case. In some, the target is the subject
 * and the value is the listener, such as a Surface passed with a VideoSurfaceListener. In others,
 * the target is a builder or list that the value is written into. Both fields are final, so one
 * instance keeps feeding the same target.
 */
package com.smaato.sdk.core.lifecycle;

import android.view.Surface;

import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.mvvm.viewmodel.SmaatoSdkViewModel;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.core.webview.BaseWebViewClient;
import com.smaato.sdk.nativead.view.NativeAdRendererImpl;
import com.smaato.sdk.rewarded.injections.RewardedAdsModuleInterface;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidLocationProperties;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.richmedia.widget.ContentViewListener;
import com.smaato.sdk.richmedia.widget.RichMediaAdContentView;
import com.smaato.sdk.video.vast.model.Ad;
import com.smaato.sdk.video.vast.model.Creative;
import com.smaato.sdk.video.vast.model.Icon;
import com.smaato.sdk.video.vast.model.StaticResource;
import com.smaato.sdk.video.vast.vastplayer.VideoPlayer;
import com.smaato.sdk.video.vast.vastplayer.VideoPlayerView;
import com.smaato.sdk.video.vast.vastplayer.VideoSurfaceListener;
import com.smaato.sdk.video.vast.vastplayer.system.SystemMediaPlayer;

import java.util.List;

// Consumer whose action on the accepted value is selected by kind.
public final class MixedCallbackConsumer implements Consumer {
    public final int kind;
    /**
     * Holds a subject in some cases and plain data in others, such as a Boolean for kind 1, a
     * Surface for kind 5 and a page String for kind 6.
     */
    public final Object target;

    /**
     * Target comes first and kind second. For example, new MixedCallbackConsumer(list, 10) appends
     * each accepted String to list.
     */
    public MixedCallbackConsumer(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                AndroidXLifecycle.notifyObserverRemoved((AndroidXLifecycle) this.target, (Lifecycle.Observer) obj);
                return;
            case 1:
                SmaatoSdkViewModel.passBooleanToConsumer((Boolean) this.target, (Consumer) obj);
                return;
            case 2:
                NativeAdRendererImpl.attachRichMediaView((NativeAdRendererImpl) this.target, (RichMediaAdContentView) obj);
                return;
            case 3:
                RichMediaAdContentView.notifyContentListener((RichMediaAdContentView) this.target, (ContentViewListener) obj);
                return;
            case 4:
                SystemMediaPlayer.notifyVolumeChanged((SystemMediaPlayer) this.target, (VideoPlayer.OnVolumeChangeListener) obj);
                return;
            case 5:
                // The roles here run opposite to kinds 0, 2, 3 and 4: the target is the Surface
                // and the accepted value is the listener.
                VideoPlayerView.deliverSurface((Surface) this.target, (VideoSurfaceListener) obj);
                return;
            case 6:
                BaseWebViewClient.notifyPageStarted((String) this.target, (BaseWebViewClient.WebViewClientCallback) obj);
                return;
            case 7:
                RewardedAdsModuleInterface.registerDependencies((RewardedAdsModuleInterface) this.target, (DiRegistry) obj);
                return;
            case 8:
                MraidInteractor.notifyLocationProperties((MraidLocationProperties) this.target, (MraidInteractor.Callback) obj);
                return;
            case 9:
                ((Ad.Builder) this.target).setId((String) obj);
                return;
            case 10:
                ((List) this.target).add((String) obj);
                return;
            case 11:
                ((Creative.Builder) this.target).setApiFramework((String) obj);
                return;
            case 12:
                ((Icon.Builder) this.target).setOffset((String) obj);
                return;
            // Kind 13 and every value outside 0 to 12 set the creative type on a
            // StaticResource.Builder target.
            default:
                ((StaticResource.Builder) this.target).setCreativeType((StaticResource.CreativeType) obj);
                return;
        }
    }
}
