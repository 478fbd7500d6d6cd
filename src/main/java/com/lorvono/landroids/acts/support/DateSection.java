/*
 * A header row for one date in an expandable list: it binds only its date text, while its items
 * list serves as the children the adapter shows beneath it when expanded.
 */
package com.lorvono.landroids.acts.support;

import android.view.View;
import android.widget.TextView;

import com.oh.app.R;

import java.util.ArrayList;
import java.util.List;

/** A day of the block history: its date as a header, with the calls blocked that day below it. */
public final class DateSection extends BaseSection<DateSection.ViewHolder> implements ExpandableParent<BlockedEntry> {

    public final String date;
    public final ArrayList<BlockedEntry> items = new ArrayList<>();
    /**
     * Starts true, so a new section shows its entries until setExpanded(false) is called.
     */
    public boolean expanded = true;

    public DateSection(String date) {
        this.date = date;
    }

    @Override
    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public List<BlockedEntry> getChildren() {
        // Hands out the field itself, not a copy, so entries added to items later become children
        // without any further call.
        return items;
    }

    @Override
    public int getLevel() {
        // Level 0 puts the date at the top of the hierarchy, above its entries.
        return 0;
    }

    @Override
    public boolean isSelectable() {
        // Not selectable, so taps on the date header don't enter the adapter's selection.
        return false;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.call_assistant_block_history_date;
    }

    @Override
    public ViewHolder createViewHolder(View view, ItemAdapter<FlexibleItem> adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(ItemAdapter<FlexibleItem> adapter, ViewHolder holder, int position, List<Object> payloads) {
        // Payloads are ignored; every bind rewrites the whole label.
        holder.dateLabel.setText(date);
    }

    public static final class ViewHolder extends SelectableViewHolder2 {
        public final TextView dateLabel;

        public ViewHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter, false);
            dateLabel = view.findViewById(R.id.date_label);
        }
    }
}
