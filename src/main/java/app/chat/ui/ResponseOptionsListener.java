/*
 * Handles a pick in the stacked response options view. It records the choice in that view's
 * adapter, refreshes the matching row, then forwards the pick to the list state's click listener.
 */
package app.chat.ui;

import zendesk.classic.messaging.ui.StackedResponseOptionsView;

public final class ResponseOptionsListener implements ResponseOptionListener {

    public final StackedResponseOptionsView optionsView;
    public final MessageListState state;

    public ResponseOptionsListener(StackedResponseOptionsView optionsView,
                                   MessageListState state) {
        this.optionsView = optionsView;
        this.state = state;
    }

    @Override
    public final void onOptionSelected(zendesk.classic.messaging.h.h_2 option) {
        // Mark the option as selected and refresh its row
        ResponseOptionsAdapter adapter = optionsView.b;
        adapter.selectedOption = option;
        // Scans the current list for the first item equal to the option and refreshes only that
        // row. With no match no row is refreshed, though the selection is still stored.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getCurrentList().get(i).equals(option)) {
                adapter.notifyItemChanged(i);
                break;
            }
        }
        // Pass the click on to the state's listener
        state.clickListener.onOptionSelected(option);
    }
}
