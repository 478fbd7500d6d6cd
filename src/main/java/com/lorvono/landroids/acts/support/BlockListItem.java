/*
 * A list row for one blocked phone number. bindViewHolder fills the name and number labels and
 * wires the remove button and the whole row to a Listener that the owner sets on the item. The
 * view holder looks up its three views once, and both clicks call back with the item itself.
 */
package com.lorvono.landroids.acts.support;

import android.view.View;
import android.widget.TextView;

import com.oh.app.R;

import java.util.List;

/** A number of the call black list: its name, the number and a remove button. */
public final class BlockListItem extends BaseSection<BlockListItem.ViewHolder> {

    /**
     * Both callbacks receive the item, so the handler can read its number and name.
     */
    public interface Listener {
        void onRemoveItem(BlockListItem item);

        void onItemClick(BlockListItem item);
    }

    public final String name;
    public final String phoneNumber;
    public Listener listener;

    public BlockListItem(String name, String phoneNumber) {
        this.name = name;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.call_assistant_block_list_item;
    }

    @Override
    public ViewHolder createViewHolder(View view, ItemAdapter<FlexibleItem> adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(ItemAdapter<FlexibleItem> adapter, ViewHolder holder, int position, List<Object> payloads) {
        // A null or empty name falls back to the number, so a row with no name shows the number in
        // both labels.
        holder.nameLabel.setText(name == null || name.isEmpty() ? phoneNumber : name);
        holder.numberLabel.setText(phoneNumber);
        // Listeners are set anew on every bind because recycled holders still carry the previous
        // item's listeners; listener is read at click time, so it may be set after binding.
        holder.removeButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onRemoveItem(this);
            }
        });
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(this);
            }
        });
    }

    public static final class ViewHolder extends SelectableViewHolder2 {
        public final TextView nameLabel;
        public final TextView numberLabel;
        public final View removeButton;

        public ViewHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter, false);
            nameLabel = view.findViewById(R.id.name_label);
            numberLabel = view.findViewById(R.id.number_label);
            removeButton = view.findViewById(R.id.remove_button);
        }
    }
}
