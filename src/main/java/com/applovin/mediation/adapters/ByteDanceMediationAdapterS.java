/*
 * Subclasses the ByteDance adapter only to set its inherited adNetwork field to the TikTok custom
 * network object.
 */
package com.applovin.mediation.adapters;

import androidx.annotation.Keep;

import com.applovin.sdk.AppLovinSdk;
import com.lorrafen.ads.AdNetwork;

@Keep
public class ByteDanceMediationAdapterS
        extends ByteDanceMediationAdapter
{
    public ByteDanceMediationAdapterS(final AppLovinSdk appLovinSdk) {
        super( appLovinSdk );
        adNetwork = AdNetwork.TikTokCustom.INSTANCE;
    }
}
