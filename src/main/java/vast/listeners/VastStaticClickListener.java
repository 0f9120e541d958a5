/*
 * Forwards every click, regardless of the clicked view, to the static method b with the held
 * VastView.
 */
package vast.listeners;

import android.view.View;

import com.explorestack.iab.vast.activity.VastView;

public final class VastStaticClickListener implements View.OnClickListener {
    public final VastView vastView;

    public VastStaticClickListener(VastView vastView) {
        this.vastView = vastView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        VastView.b(this.vastView);
    }
}
