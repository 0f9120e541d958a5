/*
 * Holds the chat list's view, layout manager and adapter plus the last two "last fully visible"
 * positions, and on construction wires the three listeners that write and read this shared state.
 */
package app.chat.ui;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class ChatScrollState {

    public final RecyclerView recyclerView;
    public final LinearLayoutManager layoutManager;
    public final MessageAdapter adapter;
    /**
     * Both start at 0; ScrollTracker shifts them on every scroll event and
     * ScrollToBottomOnLayoutChange reads previousLastVisiblePosition.
     */
    public int lastVisiblePosition = 0;
    public int previousLastVisiblePosition = 0;

    public ChatScrollState(@NonNull RecyclerView recyclerView,//NOSONAR
                    @NonNull LinearLayoutManager layoutManager,
                    @NonNull MessageAdapter adapter) {
        this.recyclerView = recyclerView;
        this.layoutManager = layoutManager;
        this.adapter = adapter;
        recyclerView.addOnScrollListener(new ScrollTracker(this, layoutManager));
        recyclerView.addOnLayoutChangeListener(new ScrollToBottomOnLayoutChange(this, adapter));
        adapter.registerAdapterDataObserver(new NewItemObserver(this, recyclerView));
    }
}
