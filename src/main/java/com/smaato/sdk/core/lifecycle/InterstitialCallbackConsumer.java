/*
 * Stores a target and an integer selector and acts as a Consumer, so a single callback object can
 * later apply each accepted value to one of twelve operations. The operations span lifecycle
 * observers, interstitial and rewarded listeners, resize handling, tracking lists, MRAID
 * properties and VAST builders and parsers. accept switches on the selector, casts the stored
 * target and the incoming value to that case's types, and makes the call or property set.
 * Selectors not matched by 0 to 10 reach the last case.
 */
package com.smaato.sdk.core.lifecycle;

import com.smaato.sdk.core.util.Whatever;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.InterstitialAd;
import com.smaato.sdk.rewarded.RewardedInterstitialAd;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidExposureProperties;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.richmedia.mraid.presenter.MraidPresenterImpl;
import com.smaato.sdk.richmedia.widget.ResizeManager;
import com.smaato.sdk.video.vast.model.Category;
import com.smaato.sdk.video.vast.model.Companion;
import com.smaato.sdk.video.vast.model.Linear;
import com.smaato.sdk.video.vast.model.Tracking;
import com.smaato.sdk.video.vast.model.Wrapper;
import com.smaato.sdk.video.vast.parser.IconParser;
import com.smaato.sdk.video.vast.tracking.VastEventTrackerCreator;

import java.util.LinkedList;
import java.util.List;

public final class InterstitialCallbackConsumer implements Consumer {

    // Selects which callback receives the target and the accepted value.
    public final int type;
    /**
     * Cast anew on every accept call, so it must keep the class the selector expects for as long
     * as this consumer is used.
     */
    public final Object target;

    public InterstitialCallbackConsumer(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        switch (this.type) {
            case 0: {
                ActivityLifecycle.f((ActivityLifecycle) this.target, (Lifecycle.Observer) value);
                break;
            }
            case 1: {
                ((EventListener) value).onAdImpression((InterstitialAd) this.target);
                break;
            }
            // The close button handed to the listener is read from the resize manager's d field
            // when accept runs, not captured at construction.
            case 2: {
                ((ResizeManager.Listener) value).onCloseClicked(((ResizeManager) this.target).d.getCloseButton());
                break;
            }
            case 3: {
                VastEventTrackerCreator.b((Tracking) this.target, (LinkedList) value);
                break;
            }
            // Unlike case 1, the stored target is the listener and the accepted value is the ad
            // that started.
            case 4: {
                ((com.smaato.sdk.rewarded.EventListener) this.target).onAdStarted((RewardedInterstitialAd) value);
                break;
            }
            case 5: {
                MraidInteractor.q((MraidExposureProperties) this.target, (MraidInteractor.Callback) value);
                break;
            }
            case 6: {
                MraidPresenterImpl.g((Whatever) this.target, (Consumer) value);
                break;
            }
            case 7: {
                ((Category.Builder) this.target).setCategoryCode((String) value);
                break;
            }
            case 8: {
                ((Companion.Builder) this.target).setTrackingEvents((List) value);
                break;
            }
            case 9: {
                IconParser.d((List) this.target, (Exception) value);
                break;
            }
            case 10: {
                ((Linear.Builder) this.target).setDuration((String) value);
                break;
            }
            // Selector 11 and any unmatched value reach here.
            default: {
                ((Wrapper.Builder) this.target).setVastAdTagUri((String) value);
                break;
            }
        }
    }
}
