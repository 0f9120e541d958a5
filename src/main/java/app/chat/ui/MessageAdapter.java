/*
 * List adapter for chat rows described by ItemDescriptor: each descriptor's layout resource is its
 * view type, the inflated root view renders the descriptor's value itself, and MessageDiffCallback
 * decides which rows DiffUtil treats as the same, changed or new.
 */
package app.chat.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.common.ViewInflater;

public final class MessageAdapter extends ListAdapter<ItemDescriptor, RecyclerView.ViewHolder> {

    public MessageAdapter(@NonNull DiffUtil.ItemCallback<ItemDescriptor> diffCallback) {
        super(diffCallback);
    }

    @Override
    public int getItemViewType(int position) {
        ItemDescriptor itemDescriptor = getItem(position);
        // Returning the layout id as the view type lets onCreateViewHolder inflate it directly and
        // makes rows with the same layout share recycled holders.
        int layoutRes = itemDescriptor.layoutRes;
        return layoutRes;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemDescriptor itemDescriptor = getItem(position);
        View view = holder.itemView;
        // Only views of the descriptor's viewClass are updated; the cast assumes that class
        // implements Updatable, and any other view keeps what it showed before.
        if (itemDescriptor.viewClass.isInstance(view)) {
            @SuppressWarnings("unchecked") Updatable<Object> updatable = (Updatable<Object>) view;
            updatable.update(itemDescriptor.value);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int layoutRes) {
        View view = ViewInflater.inflate(parent, layoutRes, parent, false);
        return new MessageViewHolder(view);
    }

    public static final class MessageDiffCallback extends DiffUtil.ItemCallback<ItemDescriptor> {
        @Override
        public boolean areItemsTheSame(@NonNull ItemDescriptor oldItem, @NonNull ItemDescriptor newItem) {
            // An old item whose key equals c_2.h never matches, so DiffUtil treats it as removed
            // and the new one as inserted rather than as the same row.
            boolean areProbablySame = !oldItem.key.equals(zendesk.classic.messaging.ui.c_2.h);
            areProbablySame &= oldItem.key.equals(newItem.key);
            return areProbablySame;
        }

        @Override
        public boolean areContentsTheSame(@NonNull ItemDescriptor oldItem, @NonNull ItemDescriptor newItem) {
            boolean areTheSame = oldItem.key.equals(newItem.key);
            areTheSame = areTheSame && newItem.value.equals(oldItem.value);
            return areTheSame;
        }
    }

    public static final class MessageViewHolder extends RecyclerView.ViewHolder {
        public MessageViewHolder(View itemView) {
            super(itemView);
        }
    }
}
