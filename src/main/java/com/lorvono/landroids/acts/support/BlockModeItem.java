/*
 * A switchable row for one blocking mode. The item holds the title, the subtitle and the checked
 * flag, and bindViewHolder copies them into the holder's two labels and its switch.
 */
package com.lorvono.landroids.acts.support;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.oh.app.R;

import java.util.List;

/** A row of the block strategy: title, subtitle and whether it is on. A tap on the row toggles it. */
public final class BlockModeItem extends BaseSection<BlockModeItem.ViewHolder> {

    public final String title;
    public final String subtitle;
    /**
     * Only read when binding; a change shows on screen only after the row is bound again.
     */
    public boolean checked;

    public BlockModeItem(String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.call_assistant_block_mode_item;
    }

    @Override
    public ViewHolder createViewHolder(View view, ItemAdapter<FlexibleItem> adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(ItemAdapter<FlexibleItem> adapter, ViewHolder holder, int position, List<Object> payloads) {
        holder.titleLabel.setText(title);
        holder.subtitleLabel.setText(subtitle);
        // No change listener is set on the switch here, so flipping it does not update checked by
        // itself.
        holder.switchView.setChecked(checked);
    }

    public static final class ViewHolder extends SelectableViewHolder2 {
        public final TextView titleLabel;
        public final TextView subtitleLabel;
        public final CompoundButton switchView;

        /**
         * Views are found once per holder and reused for every item bound to it.
         */
        public ViewHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter, false);
            titleLabel = view.findViewById(R.id.title_label);
            subtitleLabel = view.findViewById(R.id.subtitle_label);
            switchView = view.findViewById(R.id.mode_switch);
        }
    }
}
