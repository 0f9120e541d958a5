/*
 * Extends the InMobi adapter to tag it with the InMobi custom network and to run ad-view loads
 * through MainThreadRunner. Every other adapter call goes straight to the parent.
 */
package com.applovin.mediation.adapters;

import android.app.Activity;

import androidx.annotation.Keep;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.sdk.AppLovinSdk;
import com.lorrafen.ads.AdNetwork;

import ads.mediation.max.MainThreadRunner;

import kotlin.Unit;

@Keep
public class InMobiMediationAdapterS
        extends InMobiMediationAdapter
{
    public InMobiMediationAdapterS(final AppLovinSdk appLovinSdk) {
        super( appLovinSdk );
        // Set after super() returns, so this overwrites whatever value the parent constructor left
        // in adNetwork.
        adNetwork = AdNetwork.InMobiCustom.INSTANCE;
    }

    @Override
    public void loadAdViewAd(MaxAdapterResponseParameters parameters, final MaxAdFormat adFormat, Activity activity, MaxAdViewAdapterListener listener) {
        // The parent load runs inside the lambda, so the runner decides the thread it runs on. The
        // lambda returns Unit.INSTANCE because the runner takes a Kotlin function.
        MainThreadRunner.runOnMainThread(() -> {
            super.loadAdViewAd( parameters, adFormat, activity, listener );
            return Unit.INSTANCE;
        });
    }
}
