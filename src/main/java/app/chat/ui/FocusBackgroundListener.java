/*
 * Swaps the background drawable on inputBox.b between a selected and an inactive style as focus
 * enters or leaves the view this listener is attached to.
 */
package app.chat.ui;

import android.view.View;

import com.lorrafen.hidden.spots.R;

import zendesk.classic.messaging.ui.InputBox;

public final class FocusBackgroundListener implements View.OnFocusChangeListener {

    public final InputBox inputBox;

    public FocusBackgroundListener(InputBox inputBox) {
        this.inputBox = inputBox;
    }

    @Override
    public void onFocusChange(View v,
                              boolean hasFocus) {
        if (hasFocus) {
            inputBox.b.setBackgroundResource(R.drawable.zui_background_composer_selected);
        } else {
            inputBox.b.setBackgroundResource(R.drawable.zui_background_composer_inactive);
        }
    }
}
