/*
 * Click listener tied to one action option that turns each click into an action_option_clicked
 * event on the given EventTracker. All three collaborators are fixed at construction and exposed
 * as public final fields.
 */
package app.chat.ui;

import android.view.View;

import messagingevents.EventTracker;

import java.util.Date;

public final class ActionOptionClickListener implements View.OnClickListener {

    public final EventTracker eventTracker;
    public final zendesk.classic.messaging.c_2 messageLog;
    /**
     * Sent as the payload of every click event from this listener.
     */
    public final zendesk.classic.messaging.h.a_2 actionOption;

    public ActionOptionClickListener(EventTracker eventTracker, zendesk.classic.messaging.c_2 messageLog,
                                     zendesk.classic.messaging.h.a_2 actionOption) {
        this.eventTracker = eventTracker;
        this.messageLog = messageLog;
        this.actionOption = actionOption;
    }

    @Override
    public final void onClick(View v) {
        // Every click reports exactly one action_option_clicked event with its option, stamped with
        // the click time.
        eventTracker.onEvent(new zendesk.classic.messaging.b.a_2("action_option_clicked", new Date(), actionOption));
    }
}
