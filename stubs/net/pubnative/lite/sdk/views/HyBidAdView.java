package net.pubnative.lite.sdk.views;

import android.content.Context;
import net.pubnative.lite.sdk.models.AdSize;

/** Stand-in for HyBid's sized banner view. */
public class HyBidAdView extends PNAdView {
    private final AdSize adSize;

    public HyBidAdView(Context context, AdSize adSize) {
        super(context);
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }
}
