/*
 * A grid cell whose check lives in the selected field. Binding loads the picture only for FileInfo
 * files and wires two taps: the picture hands the file to onClick, and the check box flips
 * selected, rebinds the whole list and then calls onSelectionChanged.
 */
package com.lorvono.landroids.acts.support;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.List;

/**
 * A grid cell of a PhotoGridView: the picture of a file, which opens on a tap, and a check box; a change of the
 * check is told to onSelectionChanged.
 */
public final class SelectableItem<T extends MediaFile> extends SizedItem {
    public final T item;
    public final Function0<Unit> onSelectionChanged;
    public final Function1<MediaFile, Unit> onClick;
    public boolean selected;

    public SelectableItem(T item, Function0<Unit> onSelectionChanged, Function1<MediaFile, Unit> onClick) {
        Preconditions.checkNotNullParameter(item, StringDecryptor.decrypt(""));
        this.item = item;
        this.onSelectionChanged = onSelectionChanged;
        this.onClick = onClick;
        // The file's size is copied at construction so that Section.addItem can sum it into the
        // header total.
        this.size = item.getSize();
    }

    @Override
    public boolean isChecked() {
        return selected;
    }

    @Override
    public void setChecked(boolean checked) {
        selected = checked;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.selectable_photo_item;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter<FlexibleItem> adapter) {
        return new PhotoViewHolder(view);
    }

    @Override
    public void bindViewHolder(ItemAdapter<FlexibleItem> adapter, RecyclerView.ViewHolder viewHolder, int position,
                               List<Object> payloads) {
        PhotoViewHolder holder = (PhotoViewHolder) viewHolder;
        // Other MediaFile types get no image set here.
        if (item instanceof FileInfo) {
            FileInfo file = (FileInfo) item;
            // A non-null uri is loaded first; otherwise the file's path is used.
            ImageLoader.with(holder.itemView.getContext()).load(file.uri != null ? file.uri : file.path)
                    .into(holder.imageView);
        }
        holder.checkView.setImageResource(selected ? R.drawable.svg_check_box_selected : R.drawable.svg_check_box_unselected);
        holder.imageView.setOnClickListener(v -> {
            if (onClick != null) {
                onClick.invoke(item);
            }
        });
        holder.checkView.setOnClickListener(v -> {
            // The flag flips before the notify, so both the rebind and the listener see the new
            // value.
            selected = !selected;
            // the section header shows the new checks too
            adapter.notifyDataSetChanged();
            // Both callbacks are optional, and a null one is skipped.
            if (onSelectionChanged != null) {
                onSelectionChanged.invoke();
            }
        });
    }

    public static final class PhotoViewHolder extends RecyclerView.ViewHolder {
        public final AppCompatImageView imageView;
        public final AppCompatImageView checkView;

        public PhotoViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.image_view);
            checkView = view.findViewById(R.id.check_view);
        }
    }
}
