/*
 * Moves the list to its last item in one of three modes: an immediate jump with an offset, a
 * default-speed smooth scroll, or a fast smooth scroll through FastSmoothScroller. Item count and
 * views are read when the task runs, not when it is created.
 */
package app.chat.ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public final class ScrollToPositionTask implements Runnable {

    public final ChatScrollState state;
    public final int mode;

    public ScrollToPositionTask(ChatScrollState state, int mode) {
        this.state = state;
        this.mode = mode;
    }

    @Override
    public void run() {
        final int lastItem = state.adapter.getItemCount() - 1;
        // An empty adapter gives lastItem -1 and nothing happens; a mode other than the three
        // constants also does nothing.
        if (lastItem >= 0) {
            final LinearLayoutManager layoutManager = state.layoutManager;
            final RecyclerView recyclerView = state.recyclerView;
            if (mode == MODE_SCROLL_TO_POSITION) {
                final RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(lastItem);
                // A holder that is not currently laid out counts as height 0.
                final int heightOfLastItem = viewHolder != null ? viewHolder.itemView.getHeight() : 0;
                // The offset is the negative of the last item's height plus the bottom padding;
                // e.g. a 200-pixel item with 150 padding gives -350.
                layoutManager.scrollToPositionWithOffset(lastItem, -1 * (heightOfLastItem + recyclerView.getPaddingBottom()));
            } else if (mode == MODE_SMOOTH_SCROLL_SLOW) {
                final RecyclerView.SmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext());
                scroller.setTargetPosition(lastItem);
                layoutManager.startSmoothScroll(scroller);
            } else if (mode == MODE_SMOOTH_SCROLL_FAST) {
                final RecyclerView.SmoothScroller scroller = new FastSmoothScroller(recyclerView.getContext());
                scroller.setTargetPosition(lastItem);
                layoutManager.startSmoothScroll(scroller);
            }
        }
    }

    static final int MODE_SMOOTH_SCROLL_FAST = 3;
    static final int MODE_SMOOTH_SCROLL_SLOW = 2;
    static final int MODE_SCROLL_TO_POSITION = 1;
}
