/*
 * Forwards a click to the listener held in inputBox.i, and does nothing when none is set.
 */
package app.chat.ui;

import android.view.View;

import zendesk.classic.messaging.ui.InputBox;

public final class AttachmentsClickListener implements View.OnClickListener {

    public final InputBox inputBox;

    public AttachmentsClickListener(InputBox inputBox) {
        this.inputBox = inputBox;
    }

    @Override
    public void onClick(View v) {
        // Read on every click rather than cached in the constructor, so a listener assigned later
        // still receives clicks.
        final View.OnClickListener attachmentsClickListener = inputBox.i;
        if (attachmentsClickListener != null) {
            attachmentsClickListener.onClick(v);
        }
    }
}
