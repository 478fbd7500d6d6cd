/*
 * One row of the blocked-call history, built from a BlockedData.Item. The number is copied from
 * the item at construction. bindViewHolder shows the name or the number, the number again, the
 * hour and minute of the call, and the selection state through a three-state view.
 */
package com.lorvono.landroids.acts.support;

import android.view.View;
import android.widget.TextView;

import com.oh.app.R;
import com.oh.app.mmodxules.callassistant.data.BlockedData;
import com.oh.app.view.ThreeStateView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** A blocked call of the history: name or number, the time, and whether it is picked for removal (selected). */
public final class BlockedEntry extends BaseSection<BlockedEntry.ViewHolder> {

    public final BlockedData.Item item;
    public final String phoneNumber;

    public BlockedEntry(BlockedData.Item item) {
        this.item = item;
        // Copied once, so a later reassignment of item.phoneNumber does not reach this row.
        this.phoneNumber = item.phoneNumber;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.call_assistant_block_history_item;
    }

    @Override
    public ViewHolder createViewHolder(View view, ItemAdapter<FlexibleItem> adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(ItemAdapter<FlexibleItem> adapter, ViewHolder holder, int position, List<Object> payloads) {
        holder.titleLabel.setText(item.name == null || item.name.isEmpty() ? phoneNumber : item.name);
        holder.subtitleLabel.setText(phoneNumber);
        // Only hour and minute are shown, in 24-hour form, so a call at 21:05 local time shows
        // "21:05" whatever the day; a new formatter is made on every bind.
        holder.timeLabel.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(item.timestamp)));
        // selected comes from the base section; a selected row shows state 0 and any other row
        // shows state 1.
        holder.threeStateView.setState(selected ? 0 : 1);
    }

    public static final class ViewHolder extends SelectableViewHolder2 {
        public final TextView titleLabel;
        public final TextView subtitleLabel;
        public final TextView timeLabel;
        public final ThreeStateView threeStateView;

        public ViewHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter, false);
            titleLabel = view.findViewById(R.id.title_label);
            subtitleLabel = view.findViewById(R.id.subtitle_label);
            timeLabel = view.findViewById(R.id.time_label);
            threeStateView = view.findViewById(R.id.three_state_view);
        }
    }
}
