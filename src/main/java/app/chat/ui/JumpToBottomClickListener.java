/*
 * On click, posts an instant jump to the last message; posting queues it on the list's message
 * queue instead of running it inside the click.
 */
package app.chat.ui;

import android.view.View;

public final class JumpToBottomClickListener implements View.OnClickListener {

    public final ChatScrollState state;

    public JumpToBottomClickListener(ChatScrollState state) {
        this.state = state;
    }

    @Override
    public void onClick(View view) {
        final ScrollToPositionTask task = new ScrollToPositionTask(state, ScrollToPositionTask.MODE_SCROLL_TO_POSITION);
        state.recyclerView.post(task);
    }
}
