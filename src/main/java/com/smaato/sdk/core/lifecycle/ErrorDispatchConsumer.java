/*
 * Maps one accepted value to one of five fixed actions chosen by kind. Three call a listener or
 * callback method on the value, one passes it as a DiRegistry to a static registration method, and
 * the default passes it as a ParseError to a static handler.
 */
package com.smaato.sdk.core.lifecycle;

import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.video.vast.parser.CompanionParser;
import com.smaato.sdk.video.vast.parser.ParseError;
import com.smaato.sdk.video.vast.vastplayer.DiPlayerLayer;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayer;

// Consumer whose action on the accepted value is selected by kind.
public final class ErrorDispatchConsumer implements Consumer {
    /**
     * Immutable after construction. Every value other than 0 to 3 reaches the default branch.
     */
    public final int kind;

    public ErrorDispatchConsumer(int kind) {
        this.kind = kind;
    }

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object obj) {
        switch (this.kind) {
            // The cast runs before the call, so a value of the wrong type throws
            // ClassCastException, and a null value throws NullPointerException at the method call.
            case 0:
                ((ProcessLifecycleOwner.Listener) obj).onFirstActivityStarted();
                return;
            case 1:
                DiPlayerLayer.registerPlayerComponents((DiRegistry) obj);
                return;
            case 2:
                ((VastVideoPlayer.EventListener) obj).onAdError();
                return;
            case 3:
                ((MraidInteractor.Callback) obj).processCollapse();
                return;
            default:
                CompanionParser.onParseError((ParseError) obj);
                return;
        }
    }
}
