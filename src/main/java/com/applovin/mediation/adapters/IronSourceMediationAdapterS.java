/*
 * Extends the IronSource adapter to tag it with the IronSource custom network and to route ad-view
 * loads through MainThreadRunner. Unlike its sibling adapters this class has no @Keep annotation.
 */
package com.applovin.mediation.adapters;

import android.app.Activity;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.sdk.AppLovinSdk;
import com.lorrafen.ads.AdNetwork;

import ads.mediation.max.MainThreadRunner;

import kotlin.Unit;

public class IronSourceMediationAdapterS
        extends IronSourceMediationAdapter
{
    public IronSourceMediationAdapterS(final AppLovinSdk appLovinSdk) {
        super( appLovinSdk );
        // Set after super() returns, so this overwrites whatever value the parent constructor left
        // in adNetwork.
        adNetwork = AdNetwork.IronSourceCustom.INSTANCE;
    }

    @Override
    public void loadAdViewAd(final MaxAdapterResponseParameters maxAdapterResponseParameters, final MaxAdFormat maxAdFormat, final Activity target, final MaxAdViewAdapterListener maxAdViewAdapterListener) {
        // The parent load runs inside the lambda with the unchanged arguments, and the runner
        // picks the thread. Unit.INSTANCE is returned to satisfy the Kotlin function type.
        MainThreadRunner.runOnMainThread(() -> {
            super.loadAdViewAd(maxAdapterResponseParameters, maxAdFormat, target, maxAdViewAdapterListener);
            return Unit.INSTANCE;
        });
    }
}
