/*
 * Applies one of two actions to the object it receives: kind 0 registers through DiMacros.p with a
 * DiRegistry, and every other kind destroys a RichMediaWebView.
 */
package di.factory;

import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.widget.RichMediaWebView;
import com.smaato.sdk.video.vast.tracking.macro.DiMacros;

public final class RegistryWebViewConsumer implements Consumer {
    public final int kind;

    public RegistryWebViewConsumer(int i) {
        this.kind = i;
    }

    @Override
    public final void accept(Object obj) {
        // Any kind other than 0, for example 1 or -1, casts obj to RichMediaWebView, so passing a
        // DiRegistry there throws ClassCastException.
        switch (this.kind) {
            case 0:
                DiMacros.p((DiRegistry) obj);
                return;
            default:
                ((RichMediaWebView) obj).destroy();
                return;
        }
    }
}
