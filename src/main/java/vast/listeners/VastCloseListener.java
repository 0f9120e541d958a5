/*
 * Listens to a closeable view for the held VastView; only a close click acts, handing the view's
 * own fields and a close ErrorInfo back to it.
 */
package vast.listeners;

import al.CloseableView;

import com.explorestack.iab.vast.activity.VastView;

import pk.ErrorInfo;

public final class VastCloseListener implements CloseableView.Listener {
    public final VastView vastView;

    public VastCloseListener(VastView vastView) {
        this.vastView = vastView;
    }

    @Override // al.CloseableView.Listener
    public final void onStateChanged() {
    }

    @Override // al.CloseableView.Listener
    public final void onCloseClick() {
        // A local copy lets the fields x and v be read from the same VastView instance the call
        // goes to.
        VastView vastView = this.vastView;
        vastView.n(vastView.x, vastView.v, new ErrorInfo(5, "Close button clicked"));
    }
}
