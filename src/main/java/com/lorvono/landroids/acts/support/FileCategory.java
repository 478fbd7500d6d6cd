/*
 * Holds one space clean category's files and binds them into a RecyclerView row. Files are added
 * or cleared as a scan runs, getTotalSize sums them, and bindViewHolder writes icon, texts, file
 * count and formatted total into the holder that createViewHolder builds. The dirty flag switches
 * the row between showing its count and size and showing a progress bar.
 */
package com.lorvono.landroids.acts.support;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.clean.data.FileTypeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A space clean category of files (audio, documents, files not used for long): icon, title, description,
 * number and total size of its files; while dirty (being scanned) it shows a progress circle instead.
 */
public final class FileCategory extends BaseSection<RecyclerView.ViewHolder> {
    public final Activity activity;
    public final String title;
    public final int iconRes;
    public final String description;
    public final ArrayList<FileTypeInfo> files = new ArrayList<>();
    /**
     * Read only in bindViewHolder, so a change shows only after the row is bound again.
     */
    public boolean dirty;

    public FileCategory(Activity activity, String title, int iconRes, String description) {
        this.activity = activity;
        this.title = title;
        this.iconRes = iconRes;
        this.description = description;
    }

    public final void addFile(FileTypeInfo file) {
        files.add(file);
    }

    public final void clear() {
        files.clear();
    }

    /**
     * Sums on every call, walking the whole list at each bind; e.g. files of 1,000 and 2,500 bytes
     * give 3,500, and an empty category gives 0.
     */
    public final long getTotalSize() {
        long size = 0;
        for (FileTypeInfo file : files) {
            size += file.size;
        }
        return size;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.space_clean_file_category_item;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter<FlexibleItem> adapter) {
        return new CategoryViewHolder(view);
    }

    @Override
    public void bindViewHolder(ItemAdapter<FlexibleItem> adapter, RecyclerView.ViewHolder viewHolder, int position,
                               List<Object> payloads) {
        CategoryViewHolder holder = (CategoryViewHolder) viewHolder;
        holder.iconView.setImageResource(iconRes);
        holder.titleView.setText(title);
        holder.descView.setText(description);
        // The count goes into a string resource with the list size as its argument.
        holder.countView.setText(activity.getString(R.string.space_clean_file_count, files.size()));
        holder.sizeView.setText(FileSizeFormatter.INSTANCE.formatFileSize(getTotalSize(), true));
        // INVISIBLE rather than GONE keeps the labels' space, so the row does not change size when
        // scanning ends; the progress bar, by contrast, is GONE when not dirty.
        holder.sizeView.setVisibility(dirty ? View.INVISIBLE : View.VISIBLE);
        holder.countView.setVisibility(dirty ? View.INVISIBLE : View.VISIBLE);
        holder.progressView.setVisibility(dirty ? View.VISIBLE : View.GONE);
    }

    /**
     * Looks up the row's views once when the holder is made, so that binding only sets values.
     */
    public static final class CategoryViewHolder extends RecyclerView.ViewHolder {
        public final AppCompatImageView iconView;
        public final TextView titleView;
        public final TextView descView;
        public final TextView countView;
        public final TextView sizeView;
        public final View progressView;

        public CategoryViewHolder(View view) {
            super(view);
            iconView = view.findViewById(R.id.icon_image_view);
            titleView = view.findViewById(R.id.title_label);
            descView = view.findViewById(R.id.content_label);
            countView = view.findViewById(R.id.count_label);
            sizeView = view.findViewById(R.id.size_label);
            progressView = view.findViewById(R.id.progress_bar);
        }
    }
}
