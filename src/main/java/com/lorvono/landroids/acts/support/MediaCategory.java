/*
 * A space-clean list row for one group of pictures or videos. The caller adds files with addFile,
 * which keeps totalSize in step, and sets dirty and destroyed. bindViewHolder reads those fields
 * each time the adapter binds the row. CategoryViewHolder looks up the row's views once, so
 * binding only sets text, visibility and preview images.
 */
package com.lorvono.landroids.acts.support;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.clean.data.FileTypeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A space clean category of pictures or videos: icon, title, description, the total size of its files and the
 * first few of them as pictures; while dirty (being scanned) it shows a progress circle instead of the size.
 */
public final class MediaCategory extends BaseSection<RecyclerView.ViewHolder> {
    /**
     * The holder fills exactly four preview slots by id, and previewViews is sized from this
     * value, so the two must stay in step.
     */
    public static final int PREVIEW_COUNT = 4;
    public final Activity activity;
    public final String title;
    public final int iconRes;
    public final String description;
    /**
     * Kept in the order the files were added, and the first PREVIEW_COUNT of them become the
     * preview pictures.
     */
    public final ArrayList<FileTypeInfo> files = new ArrayList<>();
    /**
     * This is the running sum of the sizes passed to addFile. It only grows, since nothing here
     * removes files.
     */
    public long totalSize;
    /**
     * While true, the size label is hidden, the progress circle is shown and all previews are
     * hidden.
     */
    public boolean dirty;
    /**
     * When set, bindViewHolder starts no image loads and hides every preview slot.
     */
    public boolean destroyed;

    public MediaCategory(Activity activity, String title, int iconRes, String description) {
        this.activity = activity;
        this.title = title;
        this.iconRes = iconRes;
        this.description = description;
    }

    /**
     * Use this rather than files.add so that totalSize stays equal to the sum of the sizes in
     * files.
     */
    public final void addFile(FileTypeInfo file) {
        files.add(file);
        totalSize += file.size;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.space_clean_media_category_item;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter<FlexibleItem> adapter) {
        return new CategoryViewHolder(view);
    }

    @Override
    public void bindViewHolder(ItemAdapter<FlexibleItem> adapter, RecyclerView.ViewHolder viewHolder, int position,
                               List<Object> payloads) {
        // The cast holds because createViewHolder always builds a CategoryViewHolder.
        CategoryViewHolder holder = (CategoryViewHolder) viewHolder;
        holder.iconView.setImageResource(iconRes);
        holder.titleView.setText(title);
        holder.descView.setText(description);
        holder.sizeView.setText(FileSizeFormatter.INSTANCE.formatFileSize(totalSize, true));
        // INVISIBLE rather than GONE keeps the label's space in the layout while the progress
        // circle shows.
        holder.sizeView.setVisibility(dirty ? View.INVISIBLE : View.VISIBLE);
        holder.progressView.setVisibility(dirty ? View.VISIBLE : View.GONE);
        for (int i = 0; i < holder.previewViews.length; i++) {
            AppCompatImageView preview = holder.previewViews[i];
            // Slot i shows file i. For example, with 2 files and the row not dirty, slots 0 and 1
            // load images and slots 2 and 3 are GONE.
            if (!destroyed && !dirty && i < files.size()) {
                preview.setVisibility(View.VISIBLE);
                ImageLoader.with(activity).load(files.get(i).path).into(preview);
            } else {
                preview.setVisibility(View.GONE);
            }
        }
        // The whole preview strip is hidden while scanning or when the category has no files.
        holder.previewContainer.setVisibility(!dirty && !files.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public static final class CategoryViewHolder extends RecyclerView.ViewHolder {
        public final AppCompatImageView iconView;
        public final TextView titleView;
        public final TextView descView;
        public final TextView sizeView;
        public final View progressView;
        public final LinearLayout previewContainer;
        public final AppCompatImageView[] previewViews = new AppCompatImageView[PREVIEW_COUNT];

        public CategoryViewHolder(View view) {
            super(view);
            iconView = view.findViewById(R.id.icon_image_view);
            titleView = view.findViewById(R.id.title_label);
            descView = view.findViewById(R.id.content_label);
            sizeView = view.findViewById(R.id.size_label);
            progressView = view.findViewById(R.id.progress_bar);
            previewContainer = view.findViewById(R.id.preview_container);
            previewViews[0] = view.findViewById(R.id.preview_image_1);
            previewViews[1] = view.findViewById(R.id.preview_image_2);
            previewViews[2] = view.findViewById(R.id.preview_image_3);
            previewViews[3] = view.findViewById(R.id.preview_image_4);
        }
    }
}
