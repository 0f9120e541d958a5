/*
 * Immutable bundle of what a message list row needs: the option items, an optional click listener
 * and the VisibilityState to apply.
 */
package app.chat.ui;

import androidx.annotation.Nullable;

import java.util.List;

public final class MessageListState {

    public final List<zendesk.classic.messaging.h.h_2> items;
    /**
     * Nullable, unlike the other two fields.
     */
    @Nullable
    public final ResponseOptionClickListener clickListener;
    public final VisibilityState visibility;

    public MessageListState(
        List<zendesk.classic.messaging.h.h_2> items,
        @Nullable ResponseOptionClickListener clickListener,
        VisibilityState visibility) {

        this.items = items;
        this.clickListener = clickListener;
        this.visibility = visibility;
    }
}
