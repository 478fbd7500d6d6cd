/*
 * Builds the top row of the junk list for one group: it owns its sub groups, sums their sizes and
 * shows the full size, or a spinner while state is 1. Each sub group added keeps this category as
 * its listener, and onSelectionChanged recomputes the three-state check box and then asks the
 * RefreshListener to refresh. Tapping the check box selects or clears every sub group at once, and
 * tapping the row calls the holder's toggleItem unless a scan is running.
 */
package com.lorvono.landroids.acts.support;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateView;

import java.util.ArrayList;
import java.util.List;

/**
 * One of the four groups of the junk list (system cache, app junk, uninstall leftovers, ad junk) with its
 * JunkSubGroups. state: 1 while its scan runs (a spinner instead of the size), else 0 or 2 (scan done).
 * checkState: the check box can be used (false while scanning and after cleaning).
 */
public final class JunkCategory extends BaseSection implements ExpandableParent<JunkSubGroup>, ClickCallback, ReleasableItem {
    public final Context context;
    public final String title;
    public final int iconRes;
    /**
     * getChildren returns this same list, not a copy.
     */
    public final List<JunkSubGroup> subGroups = new ArrayList<>();
    public RefreshListener listener;
    public boolean checkState = true;
    public int state;
    public boolean expanded;
    /** ThreeStateView state of the check box: 0 all selected, 1 none, 2 some. */
    public int selectState = 1;

    public JunkCategory(Context context, String title, int iconRes) {
        Preconditions.checkNotNull(context, Strings.decrypt(""));
        Preconditions.checkNotNull(title, Strings.decrypt(""));
        this.context = context;
        this.title = title;
        this.iconRes = iconRes;
    }

    public final void addChild(JunkSubGroup subGroup) {
        Preconditions.checkNotNull(subGroup, Strings.decrypt(""));
        // Set before adding, so the sub group can report back to this category.
        subGroup.listener = this;
        subGroups.add(subGroup);
    }

    /** Size of the selected junk of all sub groups. */
    public final long getTotalSize() {
        long size = 0L;
        for (JunkSubGroup subGroup : subGroups) {
            size += subGroup.getTotalSize();
        }
        return size;
    }

    public final long getFullSize() {
        // This sum is the number the row shows, not getTotalSize.
        long size = 0L;
        for (JunkSubGroup subGroup : subGroups) {
            size += subGroup.getFullSize();
        }
        return size;
    }

    /** Works out the check box from the sub groups' ones. */
    public final void refreshState() {
        int checked = 0;
        int unchecked = 0;
        for (JunkSubGroup subGroup : subGroups) {
            // Each sub group refreshes its own state first, so this one is built from up-to-date
            // values. A sub group in state 2 (some) counts as neither checked nor unchecked.
            subGroup.refreshState();
            if (subGroup.checkState == 0) {
                checked++;
            } else if (subGroup.checkState == 1) {
                unchecked++;
            }
        }
        // Example with 3 sub groups: 3 checked gives 0, 3 unchecked gives 1, and 1 checked with 2
        // unchecked gives 2; no sub groups counts as none selected (1).
        selectState = subGroups.isEmpty() || unchecked == subGroups.size() ? 1 : checked == subGroups.size() ? 0 : 2;
    }

    @Override
    public void onSelectionChanged() {
        refreshState();
        // listener is null after release, so no refresh is asked for then.
        if (listener != null) {
            listener.onRefresh();
        }
    }

    @Override
    public void release() {
        // Dropping the RefreshListener means later selection changes notify nobody.
        listener = null;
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
    public List<JunkSubGroup> getChildren() {
        return subGroups;
    }

    @Override
    public int getLevel() {
        // Level 0 is the top of the expandable tree.
        return 0;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.junk_clean_category_item;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        ViewHolder holder = (ViewHolder) viewHolder;
        holder.iconView.setImageResource(iconRes);
        holder.titleView.setText(title);
        // scanning is read once per bind and the row's click listener captures it, so a change of
        // state needs a rebind to take effect.
        boolean scanning = state == 1;
        holder.progressBar.setVisibility(scanning ? View.VISIBLE : View.GONE);
        // The size label is INVISIBLE rather than GONE, so it keeps its room while the spinner
        // shows.
        holder.sizeView.setVisibility(scanning ? View.INVISIBLE : View.VISIBLE);
        holder.sizeView.setText(FileSizeFormatter.INSTANCE.formatFileSize(getFullSize(), true));
        // The check box is hidden but keeps its place while scanning or when checkState is false.
        holder.checkboxContainer.setVisibility(checkState && !scanning ? View.VISIBLE : View.INVISIBLE);
        holder.checkView.setState(selectState);
        holder.checkboxContainer.setOnClickListener(v -> {
            // Only a fully selected category (0) is cleared; none or some (1 or 2) selects all, so
            // a tap on a partial box selects everything.
            int newState = selectState == 0 ? 1 : 0;
            for (JunkSubGroup subGroup : subGroups) {
                subGroup.setCheckState(newState);
            }
            onSelectionChanged();
        });
        holder.itemView.setOnClickListener(v -> {
            if (!scanning) {
                holder.toggleItem();
            }
        });
    }

    @Override
    public boolean equals(Object other) {
        // Identity equality: two categories with the same title and icon stay distinct items.
        return this == other;
    }

    public static final class ViewHolder extends SelectableViewHolder {
        public final AppCompatImageView iconView;
        public final TextView titleView;
        public final TextView sizeView;
        public final ProgressBar progressBar;
        public final ThreeStateView checkView;
        public final ViewGroup checkboxContainer;

        public ViewHolder(View view, ItemAdapter adapter) {
            super(view, adapter);
            this.iconView = view.findViewById(R.id.icon_image_view);
            this.titleView = view.findViewById(R.id.title_label);
            this.sizeView = view.findViewById(R.id.size_label);
            this.progressBar = view.findViewById(R.id.progress_bar);
            this.checkView = view.findViewById(R.id.three_state_view);
            this.checkboxContainer = view.findViewById(R.id.checkbox_container);
        }
    }
}
