package com.smaato.sdk.core.browser;

/** Stand-in for com.smaato.sdk.core.browser.a_2 of the Smaato SDK (an ad service, not rebuilt): only the members the program calls. */
public class a_2 {
    public BrowserModel b;
    public com.smaato.sdk.core.linkhandler.LinkHandler d;
    public BrowserView f;
    /** The browser screen the presenter drives. */
    public interface BrowserView {
        void closeBrowser();

        void launchExternalBrowser(android.content.Intent intent);

        void redirectToUrl(String url);
    }
}
