/*
 * A top-level, expandable section of a RecyclerView list that shows an icon, a title, the summed
 * size of its JunkItem children and a three-state check box. Binding copies the group's state into
 * a ViewHolder and installs the click handlers. A click on the check box flips checkState, redraws
 * the box and then notifies the listener. Children are added through addChild, and the size shown
 * is recomputed from them on every bind.
 */
package com.lorvono.landroids.acts.support;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class JunkCleanGroup extends BaseSection
implements ExpandableParent {
    /**
     * Read and written only through isExpanded and setExpanded.
     */
    public boolean expanded;
    /**
     * May be null. When set, it is told after the check state has changed and the view has been
     * updated.
     */
    public ClickCallback listener;
    public final String title;
    public final List<JunkItem> children;
    /**
     * Starts at 1 (checked). A check click sets it to 0 or 1, while bind passes whatever value it
     * holds to the view.
     */
    public int checkState;

    public static final void onCheckClick(final JunkCleanGroup group, final ViewHolder holder, final View view) {
        Preconditions.checkNotNull(group, Strings.decrypt(""));
        Preconditions.checkNotNull(holder, Strings.decrypt(""));
        // Any state other than unchecked (0) becomes unchecked; unchecked becomes checked (1).
        group.checkState = (holder.checkView.getState() != 0) ? 0 : 1;
        // The view is updated before the listener runs, so a listener that reads the view sees the
        // new state.
        holder.checkView.setState(group.checkState);
        ClickCallback listener = group.listener;
        if(listener != null) {
            Preconditions.checkNotNull(listener);
            listener.onSelectionChanged();
        }
    }
    
    /**
     * Only checks that the holder is non-null; it changes no state.
     */
    public static final void onTitleClick(final ViewHolder holder, final View view) {
        Preconditions.checkNotNull(holder, Strings.decrypt(""));
    }
    
    public final long getTotalSize() {
        // Sums the size of every child. With no children the total is 0.
        long size = 0L;
        final Iterator<JunkItem> iterator = this.children.iterator();
        while (iterator.hasNext()) {
            size += iterator.next().info.size;
        }
        return size;
    }
    
    @Override
    public void bindViewHolder(final ItemAdapter adapter, final RecyclerView.ViewHolder viewHolder, final int position, final List list) {
        final ViewHolder holder = (ViewHolder)viewHolder;
        Preconditions.checkNotNull(holder, Strings.decrypt(""));
        Preconditions.checkNotNull(list, Strings.decrypt(""));
        holder.iconView.setImageResource(R.drawable.svg_file);
        holder.titleView.setText(this.title);
        // The size is recomputed on each bind, so children added since the last bind are counted.
        holder.sizeView.setText(FileSizeFormatter.INSTANCE.formatFileSize(this.getTotalSize(), true));
        holder.checkView.setState(this.checkState);
        // The lambdas capture this group and this holder. Rebinding a recycled holder replaces
        // both listeners, so clicks always reach the group bound last.
        holder.checkboxContainer.setOnClickListener(v -> JunkCleanGroup.onCheckClick(this, holder, v));
        holder.itemView.setOnClickListener(v -> JunkCleanGroup.onTitleClick(holder, v));
    }
    
    @Override
    public RecyclerView.ViewHolder createViewHolder(final View view, final ItemAdapter adapter) {
        Preconditions.checkNotNull(view, Strings.decrypt(""));
        return new ViewHolder(view, adapter);
    }
    
    /**
     * The context is only null-checked, not stored. A new group starts checked and collapsed.
     */
    public JunkCleanGroup(final Context context, final String title) {
        super();
        Preconditions.checkNotNull(context, Strings.decrypt(""));
        Preconditions.checkNotNull(title, Strings.decrypt(""));
        this.title = title;
        this.children = new ArrayList<>();
        this.checkState = 1;
    }
    
    @Override
    public boolean equals(final Object obj) {
        // Identity equality, so two groups with the same title stay distinct.
        return this == obj;
    }
    
    @Override
    public int getLevel() {
        // Level 0 marks this as a top-level section.
        return 0;
    }
    
    @Override
    public boolean isExpanded() {
        return this.expanded;
    }
    
    @Override
    public void setExpanded(final boolean expanded) {
        this.expanded = expanded;
    }
    
    public final void addChild(final JunkItem e) {
        Preconditions.checkNotNull(e, Strings.decrypt(""));
        this.children.add(e);
    }
    
    @Override
    public List<JunkItem> getChildren() {
        // Returns the live list, so changes made through it affect getTotalSize and the shown
        // size.
        return this.children;
    }
    
    @Override
    public int getLayoutRes() {
        return R.layout.junk_clean_group_item;
    }
    
    public static final class ViewHolder extends SelectableViewHolder {
        public ThreeStateView checkView;
        public ViewGroup checkboxContainer;
        public AppCompatImageView iconView;
        public TextView sizeView;
        public TextView titleView;
        
        /**
         * Each of the five views is looked up by id and null-checked, so the layout must contain
         * every id. A view of the wrong type fails at the cast.
         */
        public ViewHolder(final View view, final ItemAdapter adapter) {
            super(view, adapter);
            Preconditions.checkNotNull(view, Strings.decrypt(""));
            final View viewById = view.findViewById(R.id.icon_image_view);
            Preconditions.checkExpressionNotNull(viewById, Strings.decrypt(""));
            this.iconView = (AppCompatImageView)viewById;
            final View viewById2 = view.findViewById(R.id.title_label);
            Preconditions.checkExpressionNotNull(viewById2, Strings.decrypt(""));
            this.titleView = (TextView)viewById2;
            final View viewById3 = view.findViewById(R.id.size_label);
            Preconditions.checkExpressionNotNull(viewById3, Strings.decrypt(""));
            this.sizeView = (TextView)viewById3;
            final View viewById4 = view.findViewById(R.id.three_state_view);
            Preconditions.checkExpressionNotNull(viewById4, Strings.decrypt(""));
            this.checkView = (ThreeStateView)viewById4;
            final View viewById5 = view.findViewById(R.id.checkbox_container);
            Preconditions.checkExpressionNotNull(viewById5, Strings.decrypt(""));
            this.checkboxContainer = (ViewGroup)viewById5;
        }
    }
}
