package zendesk.classic.messaging.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ui.MessageListState;
import app.chat.ui.ResponseOptionsAdapter;
import app.chat.ui.ResponseOptionsSelectionHandler;
import app.chat.ui.Updatable;

/**
 * Stand-in for the Zendesk classic messaging SDK's row of response options: shows the options of
 * the state it is given with the chat code's adapter [b]; a pick keeps only the chosen one.
 */
public class ResponseOptionsView extends RecyclerView implements Updatable<MessageListState> {
    public final ResponseOptionsAdapter b = new ResponseOptionsAdapter();

    public ResponseOptionsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
        setAdapter(b);
    }

    @Override
    public void update(MessageListState state) {
        b.listener = new ResponseOptionsSelectionHandler(this, state);
        b.submitList(state.items);
        state.visibility.applyVisibility(this, null, null);
    }
}
