/*
 * On a pick, narrows the options view to only the chosen option and then passes the choice on to
 * navigator.clickListener.
 */
package app.chat.ui;

import java.util.Collections;

import zendesk.classic.messaging.h.h_2;
import zendesk.classic.messaging.ui.ResponseOptionsView;

public final class ResponseOptionsSelectionHandler implements ResponseOptionListener {

    public final ResponseOptionsView view;
    public final MessageListState navigator;

    public ResponseOptionsSelectionHandler(ResponseOptionsView view, //NOSONAR
                                    MessageListState navigator
    ) {
        this.view = view;
        this.navigator = navigator;
    }

    @Override
    public void onOptionSelected(h_2 option) {
        // The shown list is replaced before the pick is forwarded, so it already holds just one
        // option when the listener runs.
        view.b.submitList(Collections.singletonList(option));
        navigator.clickListener.onOptionSelected(option);
    }
}
