/*
 * Follows new messages: when rows are inserted while the list cannot scroll further down, it posts
 * a fast smooth scroll to the last item.
 */
package app.chat.ui;

import androidx.recyclerview.widget.RecyclerView;

public final class NewItemObserver extends RecyclerView.AdapterDataObserver {

    public final ChatScrollState state;
    public final RecyclerView recyclerView;

    public NewItemObserver(ChatScrollState state, //NOSONAR
                    RecyclerView recyclerView
    ) {
        this.state = state;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onItemRangeInserted(int positionStart,
                                    int itemCount) {
        // canScrollVertically(1) is false both at the bottom and when the content does not fill
        // the list, so short lists follow inserts too, while a list scrolled away from the bottom
        // is left alone.
        final boolean reachedEnd = !recyclerView.canScrollVertically(1);
        if (reachedEnd) {
            final ScrollToPositionTask task = new ScrollToPositionTask(state, ScrollToPositionTask.MODE_SMOOTH_SCROLL_FAST);
            state.recyclerView.post(task);
        }
    }
}
