/*
 * Holds one level-1 row of the expandable junk list, with its JunkCleanGroup children, and works
 * out its sizes and a three-state check box from them. addChild makes the child report to this
 * group, so a child's change runs onSelectionChanged here, which recomputes checkState and passes
 * the change up to listener. bindViewHolder fills a RecyclerView row from title, key, type, the
 * full size and the check state. A tap on the check box pushes the new state down to every child
 * and tells listener, and a tap elsewhere on the row goes to the holder's toggleItem.
 */
package com.lorvono.landroids.acts.support;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateView;
import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.AppStorageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One app (or, in the ad group, one kind of junk) inside a JunkCategory. title is the package name the junk is
 * found under, key the name shown. Its junk is its app's storage (storageInfo) and its junkInfos, selected with
 * its own check box, and its childGroups (JunkCleanGroup), each with its check box.
 * type: 0 system cache, 1 app junk, 2 uninstall leftovers, 3 ad junk.
 */
public final class JunkSubGroup extends BaseSection implements ExpandableParent<JunkCleanGroup>, ClickCallback {
    /**
     * Used as a package name to look up the row icon, and shown as the row title when key is
     * empty.
     */
    public final String title;
    public final String key;
    public final int type;
    /**
     * May stay null, and then getFullSize counts no app size.
     */
    public AppStorageInfo storageInfo;
    public final List<AppJunkInfo> junkInfos = new ArrayList<>();
    public final List<JunkCleanGroup> childGroups = new ArrayList<>();
    /** 0 checked, 1 unchecked, 2 partly checked (ThreeStateView states). */
    public int checkState;
    public boolean expanded;
    /**
     * The parent told of selection changes; each use checks it for null first.
     */
    public ClickCallback listener;

    public JunkSubGroup(String title, String key, int type) {
        Preconditions.checkNotNull(title, Strings.decrypt(""));
        Preconditions.checkNotNull(key, Strings.decrypt(""));
        this.title = title;
        this.key = key;
        this.type = type;
        // A new group starts checked, so without children getTotalSize counts all of it.
        this.checkState = 0;
    }

    public final void addChild(JunkCleanGroup group) {
        Preconditions.checkNotNull(group, Strings.decrypt(""));
        // With the listener set to this, a change in the child calls onSelectionChanged here,
        // which recomputes checkState.
        group.listener = this;
        childGroups.add(group);
        // Adding an unchecked child to two checked ones turns the state into 2 (partly checked).
        refreshState();
    }

    /** Size of all junk of this group. */
    public final long getFullSize() {
        // For example, appSize 100, junkInfos of 20 and 30, and one child whose getTotalSize is 50
        // add up to 200.
        long size = storageInfo != null ? storageInfo.appSize : 0L;
        for (AppJunkInfo info : junkInfos) {
            size += info.size;
        }
        for (JunkCleanGroup group : childGroups) {
            size += group.getTotalSize();
        }
        return size;
    }

    /** Size of the selected junk of this group. */
    public final long getTotalSize() {
        long size = 0L;
        // A group without children counts all or nothing: its full size only in state 0, and 0
        // bytes when unchecked or partly checked.
        if (childGroups.isEmpty()) {
            if (checkState == 0) {
                size = getFullSize();
            }
            return size;
        }
        // With children, only the checked children count, and storageInfo and junkInfos are left
        // out: checked 40 and unchecked 60 give 40.
        for (JunkCleanGroup group : childGroups) {
            if (group.checkState == 0) {
                size += group.getTotalSize();
            }
        }
        return size;
    }

    /** Works out the check box from the child groups' ones. */
    public final void refreshState() {
        // A group without children keeps the state that setCheckState last gave it.
        if (childGroups.isEmpty()) {
            return;
        }
        int checked = 0;
        for (JunkCleanGroup group : childGroups) {
            if (group.checkState == 0) {
                checked++;
            }
        }
        // With 3 children: 3 checked gives 0, none checked gives 1, and 1 checked gives 2.
        checkState = checked == childGroups.size() ? 0 : checked == 0 ? 1 : 2;
    }

    /** Checks (0) or unchecks (1) the group and all its child groups. */
    public final void setCheckState(int state) {
        // The children's fields are set directly, so they call no listener and the caller has to
        // notify, as the click handler does.
        checkState = state;
        for (JunkCleanGroup group : childGroups) {
            group.checkState = state;
        }
    }

    @Override
    public void onSelectionChanged() {
        // The state is refreshed first, so the parent reads the new state when it is called.
        refreshState();
        if (listener != null) {
            listener.onSelectionChanged();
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
    public List<JunkCleanGroup> getChildren() {
        return childGroups;
    }

    @Override
    public int getLevel() {
        return 1;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.junk_clean_sub_group_item;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        ViewHolder holder = (ViewHolder) viewHolder;
        Drawable icon = null;
        // Ad junk (type 3) and an empty title have no package whose icon could be looked up.
        if (type != 3 && !title.isEmpty()) {
            try {
                PackageManager packageManager = holder.itemView.getContext().getPackageManager();
                icon = packageManager.getApplicationIcon(title);
            } catch (PackageManager.NameNotFoundException ignored) {
                // an uninstalled app's leftovers: the plain icon
            }
        }
        if (icon != null) {
            holder.iconView.setImageDrawable(icon);
        } else {
            // Without an app icon, ad junk gets the ad picture and every other type gets the file
            // picture.
            holder.iconView.setImageResource(type == 3 ? R.drawable.svg_junk_clean_ad_junk : R.drawable.svg_file);
        }
        holder.titleView.setText(key.isEmpty() ? title : key);
        // The row shows the full size, not the selected size.
        holder.sizeView.setText(FileSizeFormatter.INSTANCE.formatFileSize(getFullSize(), true));
        holder.checkView.setState(checkState);
        holder.checkboxContainer.setOnClickListener(v -> {
            // Checked becomes unchecked, and both unchecked and partly checked become checked (2
            // goes to 0).
            setCheckState(checkState == 0 ? 1 : 0);
            holder.checkView.setState(checkState);
            // The parent is called directly, since setCheckState already left this group's state
            // consistent with its children.
            if (listener != null) {
                listener.onSelectionChanged();
            }
        });
        holder.itemView.setOnClickListener(v -> holder.toggleItem());
    }

    @Override
    public boolean equals(Object other) {
        // Identity equality, so two groups with the same title and key are still separate list
        // items.
        return this == other;
    }

    /**
     * Looks up the row's views once, when the holder is created.
     */
    public static final class ViewHolder extends SelectableViewHolder {
        public final AppCompatImageView iconView;
        public final TextView titleView;
        public final TextView sizeView;
        public final ThreeStateView checkView;
        public final ViewGroup checkboxContainer;

        public ViewHolder(View view, ItemAdapter adapter) {
            super(view, adapter);
            this.iconView = view.findViewById(R.id.icon_image_view);
            this.titleView = view.findViewById(R.id.title_label);
            this.sizeView = view.findViewById(R.id.size_label);
            this.checkView = view.findViewById(R.id.three_state_view);
            this.checkboxContainer = view.findViewById(R.id.checkbox_container);
        }
    }
}
