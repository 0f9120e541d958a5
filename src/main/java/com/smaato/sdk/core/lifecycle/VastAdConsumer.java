/*
 * Routes each accepted value, paired with a fixed target, to one of nine actions selected by kind.
 * These are stop notification for a lifecycle observer, binding an interstitial view delegate,
 * dependency registration, attaching a VAST element view, MRAID state delivery, boolean appending
 * with a StringBuilder, parse error handling, and two VAST builder setters. The target is final,
 * so every call reuses one object.
 */
package com.smaato.sdk.core.lifecycle;

import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.mvvm.view.ViewDelegateStorage;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.view.InterstitialAdActivity;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidStateMachineFactory;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.richmedia.util.RichMediaHtmlUtils;
import com.smaato.sdk.video.framework.VideoModuleInterface;
import com.smaato.sdk.video.vast.model.Ad;
import com.smaato.sdk.video.vast.model.MediaFile;
import com.smaato.sdk.video.vast.parser.InLineParser;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenterImpl;
import com.smaato.sdk.video.vast.widget.element.VastElementView;

import java.util.List;

// Consumer whose action on the accepted value is selected by kind.
public final class VastAdConsumer implements Consumer {
    public final int kind;
    public final Object target;

    public VastAdConsumer(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                LifecycleAdapter.notifyObserverOnStop((LifecycleAdapter) this.target, (Lifecycle.Observer) obj);
                return;
            case 1:
                InterstitialAdActivity.bindViewDelegate((InterstitialAdActivity) this.target, (ViewDelegateStorage) obj);
                return;
            case 2:
                VideoModuleInterface.registerPlayerDependencies((VideoModuleInterface) this.target, (DiRegistry) obj);
                return;
            case 3:
                VastElementPresenterImpl.attachView((VastElementPresenterImpl) this.target, (VastElementView) obj);
                return;
            case 4:
                // The state is the target and the callback is the accepted value, so one consumer
                // built with a given state can pass it to several callbacks in turn.
                MraidInteractor.notifyStateChanged((MraidStateMachineFactory.State) this.target, (MraidInteractor.Callback) obj);
                return;
            case 5:
                RichMediaHtmlUtils.appendBoolean((StringBuilder) this.target, (Boolean) obj);
                return;
            case 6:
                ((Ad.Builder) this.target).setAdType((String) obj);
                return;
            case 7:
                // The list target stays the same across calls, and only the Exception varies.
                InLineParser.addParseError((List) this.target, (Exception) obj);
                return;
            // Kind 8 and any kind outside 0 to 7 set the media type on a MediaFile.Builder target
            // from a String value.
            default:
                ((MediaFile.Builder) this.target).setMediaType((String) obj);
                return;
        }
    }
}
