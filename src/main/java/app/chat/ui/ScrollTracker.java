/*
 * Records, on every scroll event, the last fully visible position and the one from the previous
 * event into the shared ChatScrollState.
 */
package app.chat.ui;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class ScrollTracker extends RecyclerView.OnScrollListener {

    public final ChatScrollState state;
    public final LinearLayoutManager layoutManager;

    public ScrollTracker(ChatScrollState state,//NOSONAR
                  LinearLayoutManager layoutManager) {
        this.state = state;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Shifted before the new read, so previousLastVisiblePosition lags one event;
        // findLastCompletelyVisibleItemPosition gives -1 (NO_POSITION) when no item is fully
        // visible.
        state.previousLastVisiblePosition = state.lastVisiblePosition;
        state.lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();
    }
}
