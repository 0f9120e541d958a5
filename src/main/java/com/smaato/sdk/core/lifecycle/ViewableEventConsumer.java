/*
 * Joins a fixed target with each accepted value in one of six actions chosen by kind. These are
 * create notification for a lifecycle observer, passing interstitial notifications with an
 * EventListener, attaching a VAST element presenter, handling a rich media content view, a
 * companion ad slot setter and not-viewable error handling.
 */
package com.smaato.sdk.core.lifecycle;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.viewmodel.EventListenerNotifications;
import com.smaato.sdk.richmedia.mraid.presenter.MraidPresenterImpl;
import com.smaato.sdk.richmedia.widget.RichMediaAdContentView;
import com.smaato.sdk.video.vast.model.Companion;
import com.smaato.sdk.video.vast.parser.ViewableImpressionParser;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenter;
import com.smaato.sdk.video.vast.widget.element.VastElementView;

import java.util.List;

// Consumer whose action on the accepted value is selected by kind.
public final class ViewableEventConsumer implements Consumer {
    public final int kind;
    public final Object target;

    public ViewableEventConsumer(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                LifecycleAdapter.notifyObserverOnCreate((LifecycleAdapter) this.target, (Lifecycle.Observer) obj);
                return;
            case 1:
                // The notifications object is the target and the listener is the accepted value,
                // so one consumer can hand the same notifications object to several listeners.
                EventListenerNotifications.notifyListener((EventListenerNotifications) this.target, (EventListener) obj);
                return;
            case 2:
                VastElementView.attachPresenter((VastElementView) this.target, (VastElementPresenter) obj);
                return;
            case 3:
                MraidPresenterImpl.handleContentView((MraidPresenterImpl) this.target, (RichMediaAdContentView) obj);
                return;
            case 4:
                ((Companion.Builder) this.target).setAdSlotID((String) obj);
                return;
            // Kind 5 and any value outside 0 to 4 pass the list target and the Exception to
            // addNotViewableError.
            default:
                ViewableImpressionParser.addNotViewableError((List) this.target, (Exception) obj);
                return;
        }
    }
}
