/*
 * Predicate that casts its input to Integer and defers to the Amazon rewarded listener's check.
 */
package com.applovin.mediation.adapters;

import ly.g;

public final class c_2 implements g {
    @Override
    public final boolean test(Object value) {
        return AmazonAdMarketplaceMediationAdapter.RewardedAdListener.b((Integer) value);
    }
}
