/*
 * A header row for a group of photos: it holds the group's PhotoItems as expandable children and
 * binds the group title and the current item count to the header layout.
 */
package com.lorvono.landroids.acts.support;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of alike photos (similar by hash, or duplicates by content) under a title; its photos are shown
 * right below it, a full row above their grid cells.
 */
public final class PhotoGroup extends BaseSection<RecyclerView.ViewHolder> implements ExpandableParent<PhotoItem> {
    public final Context context;
    public final String title;
    public final ArrayList<PhotoItem> items = new ArrayList<>();
    /**
     * Groups start expanded, so their children show without a tap.
     */
    public boolean expanded = true;

    public PhotoGroup(Context context, String title) {
        this.context = context;
        this.title = title;
    }

    public final void addItem(PhotoItem item) {
        items.add(item);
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
    public List<PhotoItem> getChildren() {
        // Returns the list itself, not a copy, so later addItem calls change these children.
        return items;
    }

    @Override
    public int getLevel() {
        // Top level; the photo cells sit below it as its children.
        return 0;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.photo_group_header_item;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter<FlexibleItem> adapter) {
        return new HeaderViewHolder(view);
    }

    @Override
    public void bindViewHolder(ItemAdapter<FlexibleItem> adapter, RecyclerView.ViewHolder viewHolder, int position,
                               List<Object> payloads) {
        HeaderViewHolder holder = (HeaderViewHolder) viewHolder;
        holder.titleView.setText(title);
        // The count is read at bind time, so after items change the header shows the new number
        // only once it is rebound.
        holder.countView.setText(String.valueOf(items.size()));
    }

    public static final class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView countView;

        public HeaderViewHolder(View view) {
            // Views are looked up once per holder and reused on every bind.
            super(view);
            titleView = view.findViewById(R.id.title_label);
            countView = view.findViewById(R.id.count_label);
        }
    }
}
