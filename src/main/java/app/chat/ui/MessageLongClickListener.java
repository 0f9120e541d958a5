/*
 * Shows a popup menu on a long press of a message cell and offers only the actions that fit that
 * message. The options are gathered in a set, the menu inflates all three entries, and each
 * entry's visibility is set from that set. A MessageMenuClickListener bound to the message's key
 * handles the chosen entry.
 */
package app.chat.ui;

import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.PopupMenu;

import com.lorrafen.hidden.spots.R;

import java.util.HashSet;
import java.util.Set;

public final class MessageLongClickListener implements View.OnLongClickListener {

    public final LinearLayout layout;
    public final MessageItem item;

    public MessageLongClickListener(LinearLayout layout,
                                    MessageItem item) {
        this.layout = layout;
        this.item = item;
    }

    @Override
    public final boolean onLongClick(View v) {
        final MessageItem item = this.item;
        final Set<BannerStateHolder> options = new HashSet<>(2);
        // Optional menu options
        final BannerStateHolder deleteOption = BannerStateHolder.DELETE;
        final BannerStateHolder retryOption = BannerStateHolder.RETRY;

        final zendesk.classic.messaging.ui.c_2.a_2 actions = item.avatar;
        // A text can be copied; a message that failed to send can be retried or deleted.
        if (item instanceof TextMessageItem) {
            options.add(BannerStateHolder.COPY);
        }
        // Retry and delete go together and appear only when the message's status is FAILED. For
        // example, a failed text shows copy, retry and delete, while a sent attachment shows none.
        if (actions.b.status == zendesk.classic.messaging.h.j_2.a_2.FAILED) {
            options.add(retryOption);
            options.add(deleteOption);
        }

        final MessageMenuClickListener listener = new MessageMenuClickListener(actions, item.key);
        final PopupMenu menu = new PopupMenu(layout.getContext(), layout);

        menu.inflate(R.menu.zui_message_options_copy_retry_delete);
        menu.setOnMenuItemClickListener(listener);
        menu.setGravity(Gravity.END);

        Menu menuOptions = menu.getMenu();
        // Assumes the menu resource lists copy, retry and delete at positions 0, 1 and 2.
        menuOptions.getItem(0).setVisible(options.contains(BannerStateHolder.COPY));
        menuOptions.getItem(1).setVisible(options.contains(retryOption));
        menuOptions.getItem(2).setVisible(options.contains(deleteOption));

        menu.show();
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
