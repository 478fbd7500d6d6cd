/*
 * Keeps its AppItems in a list that it exposes as the expandable children. At each bind it derives
 * the header's three-state check box from their checked flags. A tap on the box checks or unchecks
 * every item, rebinds the whole adapter and tells the callback that the selection changed. The
 * callback must be set before items are added, since addItem copies it into each item.
 */
package com.lorvono.landroids.acts.support;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateView;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of found APK files (installed or not installed) in the app manager's APK tab: a header with the
 * title and a check box for all its items (shown when showHeader), then its AppItems while expanded.
 */
public final class ApkGroup extends BaseSection<RecyclerView.ViewHolder> implements ExpandableParent<AppItem> {
    public final Context context;
    public final String title;
    public final List<AppItem> items = new ArrayList<>();
    public ClickCallback callback;
    public boolean expanded;
    public boolean showHeader;

    public ApkGroup(Context context, String title) {
        Preconditions.checkNotNull(context, StringDecryptor.decrypt(""));
        Preconditions.checkNotNull(title, StringDecryptor.decrypt(""));
        this.context = context;
        this.title = title;
    }

    public final void addItem(AppItem item) {
        Preconditions.checkNotNull(item, StringDecryptor.decrypt(""));
        // The group's callback is copied at add time, so an item added before the callback is set
        // keeps its old value.
        item.callback = callback;
        items.add(item);
    }

    public final void removeItem(AppItem item) {
        items.remove(item);
    }

    public final int getItemCount() {
        return items.size();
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
    public List<AppItem> getChildren() {
        // Returns the live list, not a copy.
        return items;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.app_manager_apk_group_item;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter<FlexibleItem> adapter) {
        return new GroupViewHolder(view);
    }

    @Override
    public void bindViewHolder(ItemAdapter<FlexibleItem> adapter, RecyclerView.ViewHolder viewHolder, int position, List<Object> payloads) {
        GroupViewHolder holder = (GroupViewHolder) viewHolder;
        holder.header.setVisibility(showHeader ? View.VISIBLE : View.GONE);
        holder.titleLabel.setText(title);
        // Starts true only for a non-empty group, so an empty group is never shown as all checked.
        boolean allChecked = !items.isEmpty();
        boolean anyChecked = false;
        for (AppItem item : items) {
            allChecked &= item.checked;
            anyChecked |= item.checked;
        }
        // The state is 0 when all items are checked, 2 when some are and 1 when none are. For
        // example, 3 items with 1 checked give allChecked false and anyChecked true, so state 2.
        holder.checkState.setState(allChecked ? 0 : anyChecked ? 2 : 1);
        // Captured at bind time: a tap on a fully checked group unchecks all, and any other tap
        // checks all. notifyDataSetChanged rebinds, so the next tap sees the new state.
        final boolean checkAll = !allChecked;
        holder.checkContainer.setOnClickListener(v -> {
            for (AppItem item : items) {
                item.checked = checkAll;
            }
            adapter.notifyDataSetChanged();
            if (callback != null) {
                callback.onSelectionChanged();
            }
        });
    }

    @Override
    public boolean equals(Object other) {
        // Uses identity equality, so two groups with the same title stay separate entries.
        return this == other;
    }

    public static final class GroupViewHolder extends RecyclerView.ViewHolder {
        public final View header;
        public final TextView titleLabel;
        public final ThreeStateView checkState;
        public final ViewGroup checkContainer;

        public GroupViewHolder(View view) {
            super(view);
            this.header = view.findViewById(R.id.header_container);
            this.titleLabel = view.findViewById(R.id.title_label);
            this.checkState = view.findViewById(R.id.three_state_view);
            this.checkContainer = view.findViewById(R.id.checkbox_container);
        }
    }
}
