/*
 * Predicate that casts its input to Integer and defers to the Amazon interstitial listener's
 * check.
 */
package com.applovin.mediation.adapters;

import ly.g;

public final class a_2 implements g {
    @Override
    public final boolean test(Object value) {
        return AmazonAdMarketplaceMediationAdapter.InterstitialListener.b((Integer) value);
    }
}
