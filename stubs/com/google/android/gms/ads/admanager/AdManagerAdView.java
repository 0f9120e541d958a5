package com.google.android.gms.ads.admanager;

import android.content.Context;
import com.google.android.gms.ads.BaseAdView;

/** Stand-in for Google Ad Manager's banner view. */
public final class AdManagerAdView extends BaseAdView {
    public AdManagerAdView(Context context) {
        super(context);
    }

    private com.google.android.gms.ads.AdSize[] adSizes;

    public com.google.android.gms.ads.AdSize[] getAdSizes() {
        return adSizes;
    }

    /** The sizes the banner may be served in; this stand-in serves the first. */
    public void setAdSizes(com.google.android.gms.ads.AdSize[] adSizes) {
        this.adSizes = adSizes;
        setAdSize(adSizes.length > 0 ? adSizes[0] : null);
    }
}
