/*
 * After each edit, updates the InputBox through inputBox.c and then forwards the edit to the box's
 * own watcher in inputBox.h, if one is set.
 */
package app.chat.ui;

import android.text.Editable;

import app.text.StringUtils;
import messagingutil.SimpleTextWatcher;

import zendesk.classic.messaging.ui.InputBox;

public final class InputTextWatcher extends SimpleTextWatcher {

    public final InputBox inputBox;

    public InputTextWatcher(InputBox inputBox) {
        this.inputBox = inputBox;
    }

    @Override
    public void afterTextChanged(final Editable editable) {
        final boolean hasText = StringUtils.isNotEmpty(editable.toString());
        final int attachmentCount = inputBox.d_3.getAttachmentsCount();
        // True when the text is non-empty or at least one attachment exists; e.g. empty text with
        // 2 attachments still passes true.
        inputBox.c(hasText || attachmentCount > 0);
        if (inputBox.h != null) {
            inputBox.h.afterTextChanged(editable);
        }
    }
}
