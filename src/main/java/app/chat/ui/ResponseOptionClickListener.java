/*
 * Response-option listener that reports each selected option as an event on the given
 * EventTracker. The tracker and log are fixed at construction.
 */
package app.chat.ui;

import messagingevents.EventTracker;

import java.util.Date;

public final class ResponseOptionClickListener implements ResponseOptionListener {

    /**
     * Target of every event this listener emits.
     */
    public final EventTracker eventTracker;
    public final zendesk.classic.messaging.c_2 messageLog;

    public ResponseOptionClickListener(
        EventTracker eventTracker,
        zendesk.classic.messaging.c_2 messageLog,
        zendesk.classic.messaging.h.i_2 responseOptionItem) {
        this.eventTracker = eventTracker;
        this.messageLog = messageLog;
    }

    @Override
    public final void onOptionSelected(zendesk.classic.messaging.h.h_2 option) {
        // Each selection reports one response_option_clicked event with the picked option, stamped
        // with the current time.
        eventTracker.onEvent(new zendesk.classic.messaging.b.m_2("response_option_clicked", new Date(), option));
    }
}
