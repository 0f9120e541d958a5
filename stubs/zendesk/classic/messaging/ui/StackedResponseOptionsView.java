package zendesk.classic.messaging.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ui.ResponseOptionsAdapter;

/** Stand-in for the Zendesk classic messaging SDK's stacked response options, adapter [b]. */
public class StackedResponseOptionsView extends RecyclerView {
    public final ResponseOptionsAdapter b = new ResponseOptionsAdapter();

    public StackedResponseOptionsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(b);
    }
}
