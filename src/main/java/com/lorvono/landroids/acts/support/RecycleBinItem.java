/*
 * Binds one recycle bin entry to a grid cell: the picture comes from the entry's thumbnailPath and
 * the check icon from the checked flag. A click flips the flag, asks the adapter to rebind the
 * cell so the icon follows, then calls the callback when one was given. The entry's size is copied
 * into the inherited size field.
 */
package com.lorvono.landroids.acts.support;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.mmodxules.recyclebin.RecycleBinActivity;

import java.util.List;

/**
 * A deleted file in the recycle bin grid: its picture (the copy in the bin) and a check box; a change of the
 * check is told to the callback.
 */
public final class RecycleBinItem extends SizedItem {
    public final RecycleBinActivity activity;
    public final RecycleBinEntry entry;
    public final Function0<Unit> callback;
    public boolean checked;

    public RecycleBinItem(RecycleBinActivity activity, RecycleBinEntry entry, Function0<Unit> callback) {
        Preconditions.checkNotNullParameter(entry, StringDecryptor.decrypt(""));
        this.activity = activity;
        this.entry = entry;
        this.callback = callback;
        // Copied once here; the entry's size cannot change later, since RecycleBinEntry's fields
        // are final.
        this.size = entry.size;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.recycle_bin_item;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter<FlexibleItem> adapter) {
        return new ItemViewHolder(view);
    }

    @Override
    public void bindViewHolder(ItemAdapter<FlexibleItem> adapter, RecyclerView.ViewHolder viewHolder, int position,
                               List<Object> payloads) {
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        ImageLoader.with(holder.itemView.getContext()).load(entry.thumbnailPath).into(holder.imageView);
        holder.checkView.setImageResource(checked ? R.drawable.svg_check_box_selected : R.drawable.svg_check_box_unselected);
        holder.itemView.setOnClickListener(v -> {
            checked = !checked;
            // The position is read at click time rather than captured from the position argument,
            // which can be outdated after other rows move.
            adapter.notifyItemChanged(holder.getBindingAdapterPosition());
            if (callback != null) {
                callback.invoke();
            }
        });
    }

    public static final class ItemViewHolder extends RecyclerView.ViewHolder {
        public final AppCompatImageView imageView;
        public final AppCompatImageView checkView;

        public ItemViewHolder(View view) {
            super(view);
            // Both views are looked up once per holder, not on each bind.
            imageView = view.findViewById(R.id.image_view);
            checkView = view.findViewById(R.id.check_view);
        }
    }
}
