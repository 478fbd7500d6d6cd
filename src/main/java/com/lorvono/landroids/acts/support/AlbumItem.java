/*
 * Binds one album of photos to a grid cell and opens the preview screen on a tap. The photo list
 * is kept as given, so its size and first entry are read again at each bind.
 */
package com.lorvono.landroids.acts.support;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.mmodxules.photovideoclean.ImagePreviewActivity;

import java.util.List;

/**
 * An album of the album grid: cover (first photo), title and number of photos; a tap opens its photos in
 * ImagePreviewActivity, which finds them by the album's title or folder path.
 */
public final class AlbumItem extends BaseSection<RecyclerView.ViewHolder> {
    public final String title;
    public final String path;
    public final List<FileInfo> photos;

    public AlbumItem(String title, String path, List<FileInfo> photos) {
        this.title = title;
        this.path = path;
        this.photos = photos;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.album_grid_item;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter<FlexibleItem> adapter) {
        return new AlbumViewHolder(view);
    }

    @Override
    public void bindViewHolder(ItemAdapter<FlexibleItem> adapter, RecyclerView.ViewHolder viewHolder, int position,
                               List<Object> payloads) {
        AlbumViewHolder holder = (AlbumViewHolder) viewHolder;
        holder.titleView.setText(title);
        // The count label shows the number of photos in the list, e.g. 12 photos give "12".
        holder.countView.setText(String.valueOf(photos.size()));
        // With no photos, no cover is loaded, so the cover view keeps whatever it showed before.
        if (!photos.isEmpty()) {
            FileInfo cover = photos.get(0);
            // Loads from the content uri when the file has one, else from its file path.
            ImageLoader.with(holder.itemView.getContext()).load(cover.uri != null ? cover.uri : cover.path)
                    .into(holder.coverView);
        }
        // Each bind sets a new listener, so a recycled cell opens the album it shows now.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(v.getContext(), ImagePreviewActivity.class);
            // Both extras are set on every tap, the path first and then the title. Their keys must
            // match what ImagePreviewActivity reads.
            intent.putExtra(StringDecryptor.decrypt(""), path);
            intent.putExtra(StringDecryptor.decrypt(""), title);
            v.getContext().startActivity(intent);
        });
    }

    public static final class AlbumViewHolder extends RecyclerView.ViewHolder {
        public final AppCompatImageView coverView;
        public final TextView titleView;
        public final TextView countView;

        public AlbumViewHolder(View view) {
            super(view);
            coverView = view.findViewById(R.id.image_view);
            titleView = view.findViewById(R.id.title_label);
            countView = view.findViewById(R.id.count_label);
        }
    }
}
