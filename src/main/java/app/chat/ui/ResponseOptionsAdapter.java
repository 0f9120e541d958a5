/*
 * Shows a list of response options and lets the user pick one. A click disables further picks and
 * posts the listener call, and submitList resets both flags so the next list is clickable with
 * nothing selected. Rows holding the selectedOption instance use the selected layout.
 */
package app.chat.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrafen.hidden.spots.R;

import app.ui.common.ViewInflater;

import java.util.List;

import zendesk.classic.messaging.h.h_2;

public final class ResponseOptionsAdapter extends ListAdapter<h_2, RecyclerView.ViewHolder> {

    /**
     * Shared by every row's click listener; cleared by the first accepted click and set back to
     * true only by submitList.
     */
    public boolean optionsEnabled = true;
    /**
     * Matched by reference in getItemViewType, so an equal but distinct h_2 object does not get
     * the selected layout.
     */
    public h_2 selectedOption = null;
    public ResponseOptionListener listener;

    @Override
    public int getItemViewType(int position) {
        h_2 o = getItem(position);
        return o == selectedOption ? R.layout.zui_response_options_selected_option : R.layout.zui_response_options_option;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TextView textView = holder.itemView.findViewById(R.id.zui_response_option_text);
        h_2 item = getItem(position);
        textView.setText(item.b);
        // A fresh listener per bind captures this item, so a recycled holder reports its current
        // item.
        holder.itemView.setOnClickListener(new OptionClickListener(this, holder, item));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int layoutRes) {
        View view = ViewInflater.inflate(parent, layoutRes, parent, false);
        return new ResponseOptionViewHolder(view);
    }

    @Override
    public void submitList(@Nullable List<h_2> list) {
        // Every new list, even one equal to the current list, re-enables clicks and clears the
        // selection.
        super.submitList(list);
        optionsEnabled = true;
        selectedOption = null;
    }

    @SuppressWarnings("CanBeFinal")
    private final class OptionClickListener implements View.OnClickListener {

        private ResponseOptionsAdapter adapter;
        private RecyclerView.ViewHolder holder;
        private h_2 item;

        OptionClickListener(ResponseOptionsAdapter adapter//NOSONAR
                , RecyclerView.ViewHolder holder//NOSONAR
                , h_2 item) {
            this.adapter = adapter;
            this.holder = holder;
            this.item = item;
        }

        @Override
        public void onClick(View view) {
            // Only the first click after a submitList counts; e.g. two quick taps post one
            // callback because the first sets optionsEnabled to false.
            if (adapter.optionsEnabled) {
                if (adapter.listener != null) {
                    // Posted so the callback runs after the click handling returns, on the view's
                    // message queue.
                    holder.itemView.post(new OptionClickListener.OptionClickRunnable(this));
                }
                // Cleared even when no listener is set, so that click is used up without any
                // callback.
                adapter.optionsEnabled = false;
            }
        }


        private final class OptionClickRunnable implements Runnable {

            private final OptionClickListener clickListener;

            OptionClickRunnable(OptionClickListener clickListener) {
                this.clickListener = clickListener;
            }

            @Override
            public void run() {
                clickListener.adapter.listener.onOptionSelected(clickListener.item);
            }
        }
    }

    public static final class ResponseOptionDiffCallback extends DiffUtil.ItemCallback<h_2> {

        @Override
        public boolean areItemsTheSame(@NonNull h_2 oldItem, @NonNull h_2 newItem) {
            // Identity and content both rely on h_2.equals, so an equal option is never reported
            // as changed.
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areContentsTheSame(@NonNull h_2 oldItem, @NonNull h_2 newItem) {
            return oldItem.equals(newItem);
        }
    }

    public ResponseOptionsAdapter() {
        super(new ResponseOptionDiffCallback());
    }

    public static final class ResponseOptionViewHolder extends RecyclerView.ViewHolder {
        public ResponseOptionViewHolder(View itemView) {
            super(itemView);
        }
    }
}
