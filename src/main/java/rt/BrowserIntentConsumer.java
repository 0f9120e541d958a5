/*
 * Keeps an intent from construction. accept casts whatever it receives to a_2.BrowserView, so it
 * must only be given one, and calls its launchExternalBrowser with that intent.
 */
package rt;

import android.content.Intent;
import com.smaato.sdk.core.browser.a_2;
import com.smaato.sdk.core.browser.a_2$a;
import com.smaato.sdk.core.util.fi.Consumer;

/** Consumer that hands the browser screen an intent the in-app browser can't open itself, so it launches outside. */
public final class BrowserIntentConsumer implements Consumer {
    public final a_2$a browserHandler;
    public final Intent intent;

    public BrowserIntentConsumer(a_2$a browserHandler, Intent intent) {
        this.browserHandler = browserHandler;
        this.intent = intent;
    }

    @Override
    public void accept(Object obj) {
        ((a_2.BrowserView) obj).launchExternalBrowser(intent);
    }
}
