/*
 * Sends each accepted value, together with a fixed target, to one of twelve actions chosen by
 * kind. These are start notification for a lifecycle observer, interstitial TTL expiry, putting a
 * parameter with a HashMap, rich media signals, VAST element errors, dependency registration,
 * native ad error handling, parse error handling and VAST builder setters. Target and kind are
 * final, so repeated accepts reach the same object.
 */
package com.smaato.sdk.core.lifecycle;

import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.util.Whatever;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.InterstitialAd;
import com.smaato.sdk.interstitial.injections.InterstitialModuleInterface;
import com.smaato.sdk.nativead.viewmodel.NativeAdViewModel;
import com.smaato.sdk.rewarded.model.csm.RewardedCsmAdLoader;
import com.smaato.sdk.richmedia.widget.RichMediaAdContentView;
import com.smaato.sdk.video.vast.model.Companion;
import com.smaato.sdk.video.vast.model.Extension;
import com.smaato.sdk.video.vast.model.Tracking;
import com.smaato.sdk.video.vast.parser.AdParser;
import com.smaato.sdk.video.vast.parser.ViewableImpressionParser;
import com.smaato.sdk.video.vast.widget.element.VastElementException;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenterImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// Consumer whose action on the accepted value is selected by kind.
public final class VastCallbackConsumer implements Consumer {
    public final int kind;
    /**
     * Its expected type depends on kind. For instance, it is a HashMap for kind 2, a
     * NativeAdViewModel for kind 6, and an ArrayList or List for kinds 7 and 11. A wrong type
     * fails with ClassCastException at accept time.
     */
    public final Object target;

    public VastCallbackConsumer(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                LifecycleAdapter.notifyObserverOnStart((LifecycleAdapter) this.target, (Lifecycle.Observer) obj);
                return;
            case 1:
                ((EventListener) this.target).onAdTTLExpired((InterstitialAd) obj);
                return;
            case 2:
                // Unlike the other static calls here, the accepted value is passed first and the
                // target second.
                RewardedCsmAdLoader.putParameter((String) obj, (HashMap) this.target);
                return;
            case 3:
                RichMediaAdContentView.handleSignal((RichMediaAdContentView) this.target, (Whatever) obj);
                return;
            case 4:
                ((VastElementPresenterImpl) this.target).onError((VastElementException) obj);
                return;
            case 5:
                InterstitialModuleInterface.registerDependencies((InterstitialModuleInterface) this.target, (DiRegistry) obj);
                return;
            case 6:
                NativeAdViewModel.handleError((NativeAdViewModel) this.target, (Throwable) obj);
                return;
            case 7:
                AdParser.addParseError((ArrayList) this.target, (Exception) obj);
                return;
            case 8:
                ((Companion.Builder) this.target).setApiFramework((String) obj);
                return;
            case 9:
                ((Extension.Builder) this.target).setType((String) obj);
                return;
            case 10:
                ((Tracking.Builder) this.target).setUrl((String) obj);
                return;
            // Kind 11 and every value outside 0 to 10 hand the list target and the Exception to
            // addViewableError.
            default:
                ViewableImpressionParser.addViewableError((List) this.target, (Exception) obj);
                return;
        }
    }
}
