/*
 * Models an expandable group in the list. Children join through addItem, which also grows the
 * header total. The header's check state is worked out from the children each time it is asked
 * for, and header taps either set every child or expand and collapse through the adapter. The
 * adapter is only known after the first bind, so updateHeader does nothing before that.
 */
package com.lorvono.landroids.acts.support;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateView;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled group of checkable items (files of one age, deleted files of one day): the header shows the total
 * size and a three-state check box that checks or unchecks all of them; a tap on the header expands or
 * collapses the group. The listener hears every change of the checks made here.
 */
public class Section<T extends SizedItem> extends SizedItem implements ExpandableParent<T> {
    public final String title;
    public final Function0<Unit> listener;
    /**
     * This same list is returned as the children, so the adapter sees exactly what addItem
     * appended.
     */
    public final ArrayList<T> items = new ArrayList<>();
    public boolean expanded;
    public ItemAdapter<FlexibleItem> adapter;

    public Section(String title, Function0<Unit> listener) {
        Preconditions.checkNotNullParameter(title, StringDecryptor.decrypt(""));
        this.title = title;
        this.listener = listener;
    }

    public final void addItem(T item) {
        items.add(item);
        // The header total is a running sum, so items must be added through this method for the
        // shown size to include them.
        size += item.size;
    }

    // 0 = all checked, 2 = some checked, 1 = none checked (ThreeStateView)
    public final int getCheckState() {
        boolean hasChecked = false;
        boolean hasUnchecked = false;
        // Example: checks [true, false] give 2 and [true, true] give 0; an empty section leaves
        // both flags false and gives 1.
        for (T item : items) {
            if (item.isChecked()) {
                hasChecked = true;
            } else {
                hasUnchecked = true;
            }
        }
        if (hasChecked && hasUnchecked) {
            return 2;
        }
        return hasChecked ? 0 : 1;
    }

    // Shows the current checks of the children in the header
    public final void updateHeader() {
        if (adapter != null) {
            // A negative index means this header is not in the adapter's current list, so no
            // change is sent.
            int position = adapter.indexOf(this);
            if (position >= 0) {
                adapter.notifyItemChanged(position);
            }
        }
    }

    @Override
    public boolean isChecked() {
        // An empty section always reports unchecked.
        return !items.isEmpty() && getCheckState() == 0;
    }

    @Override
    public void setChecked(boolean checked) {
        for (T item : items) {
            item.setChecked(checked);
        }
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
    public List<T> getChildren() {
        return items;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.section_header_item;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter<FlexibleItem> adapter) {
        return new HeaderViewHolder(view);
    }

    @Override
    public void bindViewHolder(ItemAdapter<FlexibleItem> adapter, RecyclerView.ViewHolder viewHolder, int position,
                               List<Object> payloads) {
        // The adapter is kept so that updateHeader and the child rows can later refresh this
        // header.
        this.adapter = adapter;
        HeaderViewHolder holder = (HeaderViewHolder) viewHolder;
        holder.titleView.setText(title);
        holder.sizeView.setText(FileSizeFormatter.INSTANCE.formatFileSize(size, true));
        // The arrow is turned half a turn while the group is expanded.
        holder.arrowView.setRotation(expanded ? 180f : 0f);
        holder.checkView.setState(getCheckState());
        holder.itemView.setOnClickListener(v -> toggleExpanded(adapter));
        holder.checkView.setOnClickListener(v -> {
            // Every state other than all checked (0) checks all children, and all checked unchecks
            // them; for example, state 2 leads to setChecked(true). The full data set change
            // rebinds the child rows too, since their checks changed.
            setChecked(getCheckState() != 0);
            adapter.notifyDataSetChanged();
            if (listener != null) {
                listener.invoke();
            }
        });
    }

    public final void toggleExpanded(ItemAdapter<FlexibleItem> adapter) {
        int position = adapter.indexOf(this);
        if (position < 0) {
            return;
        }
        // The expanded flag is only read here to pick the adapter call.
        if (expanded) {
            adapter.collapse(position, true);
        } else {
            adapter.expand(position, false, false, true);
        }
    }

    public static final class HeaderViewHolder extends RecyclerView.ViewHolder {
        /**
         * The four header views are looked up once per holder, so binding does not search the
         * layout again.
         */
        public final TextView titleView;
        public final TextView sizeView;
        public final AppCompatImageView arrowView;
        public final ThreeStateView checkView;

        public HeaderViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.title_label);
            sizeView = view.findViewById(R.id.size_label);
            arrowView = view.findViewById(R.id.arrow_image_view);
            checkView = view.findViewById(R.id.check_view);
        }
    }
}
