/*
 * Extends the Ogury Presage adapter to tag it with the Ogury custom network and to route ad-view
 * loads through MainThreadRunner. All other calls reach the parent unchanged.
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
public class OguryPresageMediationAdapterS
        extends OguryPresageMediationAdapter
{
    public OguryPresageMediationAdapterS(final AppLovinSdk appLovinSdk) {
        super( appLovinSdk );
        // Set after super() returns, so this overwrites whatever value the parent constructor left
        // in adNetwork.
        adNetwork = AdNetwork.OguryCustom.INSTANCE;
    }

    @Override
    public void loadAdViewAd(final MaxAdapterResponseParameters maxAdapterResponseParameters, final MaxAdFormat maxAdFormat, final Activity target, final MaxAdViewAdapterListener maxAdViewAdapterListener) {
        // The parent load runs inside the lambda with the same arguments, so it runs on the thread
        // the runner chooses. Unit.INSTANCE is returned to satisfy the Kotlin function type.
        MainThreadRunner.runOnMainThread(() -> {
            super.loadAdViewAd(maxAdapterResponseParameters, maxAdFormat, target, maxAdViewAdapterListener);
            return Unit.INSTANCE;
        });
    }
}
