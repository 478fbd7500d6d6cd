/*
 * Shows one junk entry as a child row: binding puts the last name of info.path and the formatted
 * info.size into the row's two labels.
 */
package com.lorvono.landroids.acts.support;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.clean.data.AppJunkInfo;

import java.io.File;
import java.util.List;

/** One junk file or folder (info) in a JunkCleanGroup: its name and size. */
public final class JunkItem extends BaseSection {
    public final Context context;
    /**
     * The scanned entry this row shows; its path and size are read at each bind, so changes to it
     * show up after a rebind.
     */
    public final AppJunkInfo info;

    public JunkItem(Context context, AppJunkInfo info) {
        Preconditions.checkNotNull(context, Strings.decrypt(""));
        Preconditions.checkNotNull(info, Strings.decrypt(""));
        this.context = context;
        this.info = info;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.junk_clean_child_item;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // Only the last segment of the path is shown, so a path ending in /cache/log.txt shows
        // log.txt.
        holder.titleView.setText(new File(info.path).getName());
        holder.sizeView.setText(FileSizeFormatter.INSTANCE.formatFileSize(info.size, true));
    }

    @Override
    public boolean equals(Object other) {
        // Identity equality, so two rows for equal junk entries stay separate items.
        return this == other;
    }

    public static final class ViewHolder extends SelectableViewHolder2 {
        public final TextView titleView;
        public final TextView sizeView;

        public ViewHolder(View view, ItemAdapter adapter) {
            super(view, adapter, false);
            this.titleView = view.findViewById(R.id.title_label);
            this.sizeView = view.findViewById(R.id.size_label);
        }
    }
}
