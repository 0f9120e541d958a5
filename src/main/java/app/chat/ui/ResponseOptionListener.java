/*
 * Callback told which response option the user picked.
 */
package app.chat.ui;

public interface ResponseOptionListener {

    void onOptionSelected(zendesk.classic.messaging.h.h_2 option);
}
