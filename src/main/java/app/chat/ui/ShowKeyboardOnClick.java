/*
 * On click, moves focus to inputBox.c and then toggles the soft keyboard through the system input
 * method service.
 */
package app.chat.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import zendesk.classic.messaging.ui.InputBox;

public final class ShowKeyboardOnClick implements View.OnClickListener {

    public final InputBox inputBox;

    public ShowKeyboardOnClick(InputBox inputBox) {
        this.inputBox = inputBox;
    }

    @Override
    public void onClick(View v) {
        inputBox.c.requestFocus();
        final Context context = inputBox.getContext();
        final InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without the service the keyboard is not toggled, though focus has already moved.
        if (inputMethodManager != null) {
            // With SHOW_FORCED the keyboard is shown when it is hidden.
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }
}
