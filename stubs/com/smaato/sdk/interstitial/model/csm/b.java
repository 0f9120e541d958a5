package com.smaato.sdk.interstitial.model.csm;

import com.smaato.sdk.core.browser.a_2;
import com.smaato.sdk.core.util.fi.Consumer;

/** Stand-in for one of the Smaato SDK's merged consumers; kind 1 sends the browser screen to the fetched URL. */
public final class b implements Consumer<a_2.BrowserView> {
    public final int kind;
    public final Object handler;
    public final String url;

    public b(int kind, Object handler, String url) {
        this.kind = kind;
        this.handler = handler;
        this.url = url;
    }

    @Override
    public void accept(a_2.BrowserView view) {
        if (kind == 1) view.redirectToUrl(url);
    }
}
