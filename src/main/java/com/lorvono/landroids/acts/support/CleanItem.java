/*
 * Shows one downloaded file as a checkable row in the download cleaner's RecyclerView list. The
 * item keeps its own selected flag, which the adapter reads through isChecked and which a click on
 * the row toggles. bindViewHolder fills a FileViewHolder with the file's name, formatted size,
 * date and check state. After a toggle the whole adapter is redrawn and the optional listener
 * receives this item; SizedItem's size is copied from the entry when the item is made.
 */
package com.lorvono.landroids.acts.support;

import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateView;

import java.io.File;
import java.util.List;

/**
 * A file of the download cleaner: name, size and date, and a check box; a change of the check is told to the
 * listener, which refreshes every tab that shows the file.
 */
public final class CleanItem extends SizedItem {
    public final FileEntry entry;
    public final Function1<CleanItem, Unit> listener;
    public boolean selected;

    public CleanItem(FileEntry entry, Function1<CleanItem, Unit> listener) {
        Preconditions.checkNotNullParameter(entry, StringDecryptor.decrypt(""));
        this.entry = entry;
        this.listener = listener;
        this.size = entry.size;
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
        return R.layout.download_cleaner_file_item;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter<FlexibleItem> adapter) {
        return new FileViewHolder(view);
    }

    @Override
    public void bindViewHolder(ItemAdapter<FlexibleItem> adapter, RecyclerView.ViewHolder viewHolder, int position,
                               List<Object> payloads) {
        FileViewHolder holder = (FileViewHolder) viewHolder;
        // FileScanner.addFile hands the absolute path in as the entry's name
        holder.titleView.setText(new File(entry.name).getName());
        holder.subtitleView.setText(FileSizeFormatter.INSTANCE.formatFileSize(entry.size, true) + "  "
                + DateFormat.getDateFormat(holder.itemView.getContext()).format(entry.modifiedTime));
        // A selected item maps to state 0 and an unselected one to state 1.
        holder.checkView.setState(selected ? 0 : 1);
        // The click listener is set again on every bind, so a click always toggles the item
        // currently bound to this holder.
        holder.itemView.setOnClickListener(v -> {
            selected = !selected;
            // notifyDataSetChanged rebinds every row rather than only this one, so the new check
            // state gets drawn.
            adapter.notifyDataSetChanged();
            // listener may be null, in which case only this list is redrawn.
            if (listener != null) {
                listener.invoke(this);
            }
        });
    }

    public static final class FileViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView subtitleView;
        public final ThreeStateView checkView;

        public FileViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.title_label);
            subtitleView = view.findViewById(R.id.subtitle_label);
            checkView = view.findViewById(R.id.check_view);
        }
    }
}
