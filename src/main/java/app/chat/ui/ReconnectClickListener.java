/*
 * Turns a click into a "reconnect_button_clicked" event stamped with the current time and hands it
 * to the event sink.
 */
package app.chat.ui;

import android.view.View;

import java.util.Date;

import app.messaging.EventSink;

public final class ReconnectClickListener implements View.OnClickListener {

    public final EventSink eventSink;
    public final zendesk.classic.messaging.c_2 messaging;

    public ReconnectClickListener(EventSink eventSink, zendesk.classic.messaging.c_2 messaging) {
        this.eventSink = eventSink;
        this.messaging = messaging;
    }

    @Override
    public void onClick(View v) {
        // A new Date is taken per click, so each event records when that click happened.
        eventSink.onEvent(new zendesk.classic.messaging.b.l_2("reconnect_button_clicked", new Date()));
    }
}
