package app.chat.ui;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import app.text.StringUtils;
import app.ui.attachment.AttachmentMenuDialog;

import zendesk.classic.messaging.ui.InputBox;

/**
 * Applies each observed state to the InputBox: hint, enabled flag, input type and, when an
 * attachment menu was supplied, the attachment indicator's click action. A null state is ignored
 * and leaves the box as it was.
 */
public final class InputBoxStateObserver implements Observer<zendesk.classic.messaging.ui.e> {

    public final zendesk.classic.messaging.ui.d presenter;
    public final InputBox inputBox;
    /**
     * Its show() is called from a fresh lambda that replaces the indicator listener on every
     * non-null state.
     */
    private final AttachmentMenuDialog fileSelectionInterceptor;

    public InputBoxStateObserver(
            zendesk.classic.messaging.ui.d presenter,
            InputBox inputBox,
            AttachmentMenuDialog fileSelectionInterceptor
    ) {
        this.presenter = presenter;
        this.inputBox = inputBox;
        this.fileSelectionInterceptor = fileSelectionInterceptor;
    }

    @Override
    public void onChanged(@Nullable zendesk.classic.messaging.ui.e state) {
        if (state != null) {
            // Falls back to the default hint string when the state carries none.
            String hint = !StringUtils.isNotEmpty(state.e) ? presenter.a.getString(2131952452) : state.e;
            inputBox.setHint(hint);
            // state.b drives the enabled flag and state.g the input type, both copied as-is on
            // every update.
            inputBox.setEnabled(state.b);
            inputBox.setInputType(state.g);
            // The attachments indicator opens the supplied attachment menu; without one, the
            // listener already set stays.
            if (fileSelectionInterceptor != null) {
                inputBox.setAttachmentsIndicatorClickListener(v -> fileSelectionInterceptor.show());
            }
        }
    }
}
