/*
 * Performs one of four side effects on the object it receives, chosen by the kind given at
 * construction. Two kinds register into a DiRegistry, one tells an interstitial delegate that
 * close was clicked, and the default passes an MRAID callback to MraidInteractor.d.
 */
package di.factory;

import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.view.InterstitialAdBaseDelegate;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.video.vast.tracking.macro.DiMacros;
import com.smaato.sdk.video.vast.vastplayer.DiPlayerLayer;

public final class RegistryDelegateConsumer implements Consumer {
    /**
     * Fixed selector that also decides which type accept expects its argument to be.
     */
    public final int kind;

    public RegistryDelegateConsumer(int i) {
        this.kind = i;
    }

    @Override
    public final void accept(Object obj) {
        // Each branch casts obj to its own type, so an argument of the wrong type for this kind
        // throws ClassCastException; kind 3 and any other value take the default cast to
        // MraidInteractor.Callback.
        switch (this.kind) {
            case 0:
                DiMacros.l((DiRegistry) obj);
                return;
            case 1:
                ((InterstitialAdBaseDelegate) obj).onCloseClicked();
                return;
            case 2:
                DiPlayerLayer.e((DiRegistry) obj);
                return;
            default:
                MraidInteractor.d((MraidInteractor.Callback) obj);
                return;
        }
    }
}
