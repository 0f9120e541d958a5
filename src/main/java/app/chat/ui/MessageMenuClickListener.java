/*
 * Maps the chosen popup entry to one event on the message's tracker, stamped with the current
 * time. Retry, delete and copy each return true once their event is sent. Any other id returns
 * false, so the menu treats the click as unhandled.
 */
package app.chat.ui;

import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;

import com.lorrafen.hidden.spots.R;

import java.util.Date;

public final class MessageMenuClickListener implements PopupMenu.OnMenuItemClickListener {

    @NonNull public final zendesk.classic.messaging.ui.c_2.a_2 actions;
    @NonNull public final String messageId;

    public MessageMenuClickListener(
        @NonNull zendesk.classic.messaging.ui.c_2.a_2 actions,
        @NonNull String messageId) {

        this.actions = actions;
        this.messageId = messageId;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.zui_failed_message_retry) {
            zendesk.classic.messaging.h.j_2 pathObject = actions.b;
            // Retry picks its event by the type of the message object. An h.d instance sends
            // retry_send_attachment_clicked and anything else sends message_resent, and both carry
            // the message id.
            if (pathObject instanceof zendesk.classic.messaging.h.d) {
                zendesk.classic.messaging.h.d attachmentMessage = (zendesk.classic.messaging.h.d) pathObject;

                actions.a.onEvent(new zendesk.classic.messaging.b.n_2("retry_send_attachment_clicked", new Date(), messageId));

            } else {

                actions.a.onEvent(new zendesk.classic.messaging.b.j_2("message_resent", new Date(), messageId));
            }

            return true;
        } else if (item.getItemId() == R.id.zui_failed_message_delete) {
            actions.a.onEvent(new zendesk.classic.messaging.b.i_2("message_deleted", new Date(), messageId));
            return true;
        } else if (item.getItemId() == R.id.zui_message_copy) {
            // The copy event carries no message id.
            actions.a.onEvent(new zendesk.classic.messaging.b.d("message_copied", new Date()));
            return true;
        }
        return false;
    }
}
