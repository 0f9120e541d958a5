/*
 * Forwards a click to the reconnect listener of the given holder.
 */
package app.chat.ui;

import android.view.View;

import androidx.annotation.NonNull;

public final class HolderClickListener implements View.OnClickListener {

    @NonNull public final BannerPosition holder;

    public HolderClickListener(@NonNull BannerPosition holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // The listener is read at click time, so one set after construction is used, and a null
        // one makes the click do nothing.
        final ReconnectClickListener l = holder.reconnectListener;
        if (l != null) {
            l.onClick(v);
        }
    }
}
