/*
 * Keeps the message list's bottom padding equal to the InputBox height whenever the watched view
 * is laid out again, and scrolls the list by how far that view's top moved so the messages shift
 * with it.
 */
package app.chat.ui;

import android.view.View;

import androidx.annotation.NonNull;

import zendesk.classic.messaging.ui.InputBox;

public final class ComposerLayoutListener implements View.OnLayoutChangeListener {

    public final ChatScrollState state;
    public final InputBox inputBox;

    public ComposerLayoutListener(ChatScrollState state, //NOSONAR
                           InputBox inputBox
    ) {
        this.state = state;
        this.inputBox = inputBox;
    }

    @Override
    public void onLayoutChange(@NonNull View v,
                               int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Deferred with post so the heights are read after this layout callback returns rather
        // than inside it.
        state.recyclerView.post(new Runnable() {
            @Override
            public void run() {
                final int paddingLeft = state.recyclerView.getPaddingLeft();
                final int paddingRight = state.recyclerView.getPaddingRight();
                final int paddingTop = state.recyclerView.getPaddingTop();
                final int paddingBottom = inputBox.getHeight();
                // Only a real height change adjusts padding and scrolls; e.g. the top moving from
                // 1000 to 960 gives dy 40, a 40-pixel scroll toward later items.
                if (paddingBottom != state.recyclerView.getPaddingBottom()) {
                    state.recyclerView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                    final int dy = oldTop - top;
                    state.recyclerView.scrollBy(0, dy);
                }
            }
        });
    }
}
