/*
 * Snaps the list to its last item when the list's bottom edge moves up while the last item was
 * fully visible, so the newest message stays in view as the list shrinks.
 */
package app.chat.ui;

import android.view.View;

import androidx.annotation.NonNull;

public final class ScrollToBottomOnLayoutChange implements View.OnLayoutChangeListener {

    public final ChatScrollState state;
    public final MessageAdapter adapter;

    public ScrollToBottomOnLayoutChange(ChatScrollState state,
                                 MessageAdapter adapter) {
        this.state = state;
        this.adapter = adapter;
    }

    @Override
    public void onLayoutChange(@NonNull View v,
                               int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        final boolean layoutGotOwner = bottom < oldBottom;
        // Uses the position from before the latest scroll event; e.g. with 10 items it holds only
        // when previousLastVisiblePosition is 9, and a bottom going from 1800 to 1200 then posts
        // the jump.
        final boolean generalMessageInViewPort = adapter.getItemCount() - 1 == state.previousLastVisiblePosition;
        if (layoutGotOwner && generalMessageInViewPort) {
            final ScrollToPositionTask task = new ScrollToPositionTask(state, ScrollToPositionTask.MODE_SCROLL_TO_POSITION);
            state.recyclerView.post(task);
        }
    }
}
