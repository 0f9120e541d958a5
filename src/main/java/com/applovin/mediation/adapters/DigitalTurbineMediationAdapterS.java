/*
 * Subclasses the Inneractive adapter only to set its inherited adNetwork field to the Inneractive
 * custom network object.
 */
package com.applovin.mediation.adapters;

import androidx.annotation.Keep;

import com.applovin.sdk.AppLovinSdk;
import com.lorrafen.ads.AdNetwork;

@Keep
public class DigitalTurbineMediationAdapterS
        extends InneractiveMediationAdapter
{
    public DigitalTurbineMediationAdapterS(final AppLovinSdk appLovinSdk) {
        super( appLovinSdk );
        adNetwork = AdNetwork.InneractiveCustom.INSTANCE;
    }
}
