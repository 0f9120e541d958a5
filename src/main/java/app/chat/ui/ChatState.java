/*
 * Builds display properties for chat cells from one margin fixed at construction; cellProps makes
 * a new VisibilityState on every call.
 */
package app.chat.ui;

import android.view.View;

/** Lays out the chat's cells: each cell gets the same margin and shows its status line. */
public final class ChatState {
    private final int cellMargin;

    public ChatState(int cellMargin) {
        this.cellMargin = cellMargin;
    }

    public VisibilityState cellProps() {
        // Arguments go in this order: View.VISIBLE, the margin, then View.GONE.
        return new VisibilityState(View.VISIBLE, cellMargin, View.GONE);
    }
}
