/*
 * Combines a fixed target with each accepted value in one of five actions picked by kind. These
 * are destroy notification for a lifecycle observer, app orientation delivery with an MRAID
 * callback, integer appending with a StringBuilder, adding a StaticResource to a list and setting
 * the event on a Tracking.Builder.
 */
package com.smaato.sdk.core.lifecycle;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidAppOrientation;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.richmedia.util.RichMediaHtmlUtils;
import com.smaato.sdk.video.vast.model.StaticResource;
import com.smaato.sdk.video.vast.model.Tracking;
import com.smaato.sdk.video.vast.model.VastEvent;

import java.util.List;

// Consumer whose action on the accepted value is selected by kind.
public final class TrackingConsumer implements Consumer {
    public final int kind;
    public final Object target;

    public TrackingConsumer(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                LifecycleAdapter.notifyObserverOnDestroy((LifecycleAdapter) this.target, (Lifecycle.Observer) obj);
                return;
            case 1:
                MraidInteractor.notifyAppOrientation((MraidAppOrientation) this.target, (MraidInteractor.Callback) obj);
                return;
            case 2:
                // The same StringBuilder is passed on every call. So one consumer fed 1, 2 and 3
                // hands all three to appendInteger with a single builder.
                RichMediaHtmlUtils.appendInteger((StringBuilder) this.target, (Integer) obj);
                return;
            case 3:
                ((List) this.target).add((StaticResource) obj);
                return;
            default:
                ((Tracking.Builder) this.target).setVastEvent((VastEvent) obj);
                return;
        }
    }
}
