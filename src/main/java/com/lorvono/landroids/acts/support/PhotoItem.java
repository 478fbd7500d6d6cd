/*
 * One photo cell bound to photo_grid_item, in one of two modes chosen by the constructor: a Photo,
 * shown only as an image, or a FileInfo duplicate, shown with a checkbox and a kept label. In
 * duplicate mode, tapping the checkbox updates the shared selection in DuplicateDataStore and
 * reports the new total size and count to its selectionListener. Tapping the image reports the
 * file's index in DuplicateDataStore.photos.
 */
package com.lorvono.landroids.acts.support;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.List;

/**
 * A grid cell of a PhotoGroup: a photo of the similar-photo manager (photo), or a duplicate photo (fileInfo)
 * that can be checked for deletion, the one kept being marked.
 */
public final class PhotoItem extends BaseSection<RecyclerView.ViewHolder> {
    public final Context context;
    public final Photo photo;
    /**
     * Each constructor sets one of photo and fileInfo and leaves the other null, and bind picks
     * its mode from that.
     */
    public final FileInfo fileInfo;
    public boolean selected;
    public boolean kept;

    public PhotoItem(Context context, Photo photo) {
        this.context = context;
        this.photo = photo;
        this.fileInfo = null;
    }

    public PhotoItem(Context context, FileInfo fileInfo) {
        this.context = context;
        this.photo = null;
        this.fileInfo = fileInfo;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.photo_grid_item;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter<FlexibleItem> adapter) {
        return new PhotoViewHolder(view);
    }

    @Override
    public void bindViewHolder(ItemAdapter<FlexibleItem> adapter, RecyclerView.ViewHolder viewHolder, int position,
                               List<Object> payloads) {
        PhotoViewHolder holder = (PhotoViewHolder) viewHolder;
        // A duplicate loads from its uri when it has one, else from its path; a Photo loads from
        // its path.
        Object source = fileInfo != null ? (fileInfo.uri != null ? fileInfo.uri : fileInfo.path) : photo.path;
        ImageLoader.with(holder.itemView.getContext()).load(source).into(holder.imageView);
        // Recycled holders may still show views and hold listeners from a duplicate cell, so photo
        // mode hides both views and clears the image listener.
        if (fileInfo == null) {
            holder.checkView.setVisibility(View.GONE);
            holder.keptView.setVisibility(View.GONE);
            holder.imageView.setOnClickListener(null);
            return;
        }
        holder.checkView.setVisibility(View.VISIBLE);
        holder.checkView.setImageResource(selected ? R.drawable.svg_check_box_selected : R.drawable.svg_check_box_unselected);
        holder.keptView.setVisibility(kept ? View.VISIBLE : View.GONE);
        holder.checkView.setOnClickListener(v -> {
            // Checking or unchecking clears the kept mark, and the shared selectedFiles collection
            // follows the new state.
            selected = !selected;
            kept = false;
            if (selected) {
                DuplicateDataStore.selectedFiles.add(fileInfo);
            } else {
                DuplicateDataStore.selectedFiles.remove(fileInfo);
            }
            // Rebinds this cell so the checkbox and kept label redraw; the position is read at
            // click time because the cell may have moved since it was bound.
            adapter.notifyItemChanged(holder.getBindingAdapterPosition());
            if (DuplicateDataStore.selectionListener != null) {
                // Reports the totals after the change, so the count passed on already includes or
                // excludes this file.
                DuplicateDataStore.selectionListener.onSelectionChanged(DuplicateDataStore.getSelectedSize(),
                        DuplicateDataStore.selectedFiles.size());
            }
        });
        holder.imageView.setOnClickListener(v -> {
            if (DuplicateDataStore.selectionListener != null) {
                // indexOf gives -1 when the file is not in DuplicateDataStore.photos, and that
                // value is passed on as is.
                DuplicateDataStore.selectionListener.onPhotoClick(DuplicateDataStore.photos.indexOf(fileInfo));
            }
        });
    }

    public static final class PhotoViewHolder extends RecyclerView.ViewHolder {
        public final AppCompatImageView imageView;
        public final AppCompatImageView checkView;
        public final View keptView;

        public PhotoViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.image_view);
            checkView = view.findViewById(R.id.check_view);
            keptView = view.findViewById(R.id.kept_label);
        }
    }
}
