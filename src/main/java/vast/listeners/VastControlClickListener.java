/*
 * Forwards every click on the view it is attached to, to the held VastView, whichever view was
 * clicked.
 */
package vast.listeners;

import android.view.View;

import com.explorestack.iab.vast.activity.VastView;

public final class VastControlClickListener implements View.OnClickListener {
    public final VastView vastView;

    public VastControlClickListener(VastView vastView) {
        this.vastView = vastView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.vastView.B();
    }
}
