/*
 * Turns one accepted value into one of five fixed actions picked by kind. The first three call a
 * callback method on the value itself, and the last two pass the value, as a DiRegistry, to a
 * static registration method. No target is held, so kind and the accepted value are the whole
 * input.
 */
package com.smaato.sdk.core.lifecycle;

import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.widget.ClosableView;
import com.smaato.sdk.richmedia.widget.RichMediaWebView;
import com.smaato.sdk.video.framework.VideoModuleInterface;
import com.smaato.sdk.video.vast.vastplayer.DiPlayerLayer;

// Consumer whose action on the accepted value is selected by kind.
public final class ActionDispatchConsumer implements Consumer {
    /**
     * Set once in the constructor. Each of 0 to 3 selects its own case, and any other number, such
     * as 4, -1 or 99, runs the default registration.
     */
    public final int kind;

    public ActionDispatchConsumer(int kind) {
        this.kind = kind;
    }

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                ((ProcessLifecycleOwner.Listener) obj).onLastActivityStopped();
                return;
            case 1:
                ((ClosableView.OnCloseClickListener) obj).onCloseClick();
                return;
            case 2:
                ((RichMediaWebView.Callback) obj).onRenderProcessGone();
                return;
            case 3:
                VideoModuleInterface.registerCommonDependencies((DiRegistry) obj);
                return;
            default:
                DiPlayerLayer.registerPlayerFactories((DiRegistry) obj);
                return;
        }
    }
}
