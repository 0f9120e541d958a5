/*
 * Bundles one target object with an integer selector into a Consumer, so code that only knows the
 * Consumer interface can later route each accepted value to one of six unrelated operations. In
 * accept, the selector picks a case that casts the stored target and the incoming value to that
 * case's types and forwards both. Selectors outside 0 to 4 all reach the last case, and a target
 * or value of the wrong class only shows up as a ClassCastException when accept runs.
 */
package com.smaato.sdk.core.lifecycle;

import com.smaato.sdk.core.mvvm.model.AdResponse;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.InterstitialAd;
import com.smaato.sdk.interstitial.viewmodel.InterstitialAdBaseViewModel;
import com.smaato.sdk.rewarded.viewmodel.RewardedAdEventListenerNotifications;
import com.smaato.sdk.video.vast.model.Wrapper;
import com.smaato.sdk.video.vast.parser.IconParser;

import java.util.List;

public final class AdLoadCallbackConsumer implements Consumer {

    // Selects which callback receives the target and the accepted value.
    public final int type;
    public final Object target;

    public AdLoadCallbackConsumer(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        switch (this.type) {
            case 0: {
                ActivityLifecycle.e((ActivityLifecycle) this.target, (Lifecycle.Observer) value);
                break;
            }
            // Roles are reversed here: the accepted value is the listener, and the stored target
            // is the ad it is told about.
            case 1: {
                ((EventListener) value).onAdOpened((InterstitialAd) this.target);
                break;
            }
            case 2: {
                ((InterstitialAdBaseViewModel) this.target).onAdLoadingSucceeded((AdResponse) value);
                break;
            }
            case 3: {
                RewardedAdEventListenerNotifications.h((RewardedAdEventListenerNotifications) this.target, (com.smaato.sdk.rewarded.EventListener) value);
                break;
            }
            case 4: {
                IconParser.g((List) this.target, (Exception) value);
                break;
            }
            default: {
                ((Wrapper.Builder) this.target).setBlockedAdCategories((String) value);
                break;
            }
        }
    }
}
