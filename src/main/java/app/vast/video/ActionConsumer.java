/*
 * Runs one of four actions on the object passed to accept, chosen by the kind fixed at
 * construction. Kind 0 hands a DiRegistry to DiPlayerLayer.b, 1 shows the progress indicator on a
 * VastVideoPlayerView, 2 hands a DiRegistry to DiAdQualityViolationReporterLayer.b, and any other
 * value runs the browser step below. The object must have the type its kind expects, or the cast
 * throws ClassCastException.
 */
package app.vast.video;

import com.smaato.sdk.core.browser.BrowserModel;
import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.core.violationreporter.DiAdQualityViolationReporterLayer;
import com.smaato.sdk.video.vast.vastplayer.DiPlayerLayer;
import com.smaato.sdk.video.vast.widget.VastVideoAdPlayerView;

public final class ActionConsumer
        implements Consumer
{
    public final int kind;

    public ActionConsumer(int kind)
    {
        this.kind = kind;
    }

    public final void accept(Object obj)
    {
        int i = this.kind;
        if (i == 0) {
            DiPlayerLayer.b((DiRegistry) obj);
            return;
        }
        if (i == 1) {
            ((VastVideoAdPlayerView) obj).showProgressIndicator(true);
            return;
        }
        if (i == 2) {
            DiAdQualityViolationReporterLayer.b((DiRegistry) obj);
            return;
        }
        // Does nothing unless f is set. When the model's g is null, only the error is logged, and
        // nothing is opened or closed.
        com.smaato.sdk.core.browser.a_2 browser = (com.smaato.sdk.core.browser.a_2) obj;
        if (browser.f != null) {
            BrowserModel browserModel = browser.b;
            if (browserModel.g == null) {
                browserModel.a.error(LogDomain.BROWSER, "Internal error: loadUrl() was not called");
            }
            String uri = browserModel.g;
            if (uri != null) {
                browser.d.handleUrlOnBackGround(uri, null, null);
                browser.f.closeBrowser();
            }
        }
    }
}
