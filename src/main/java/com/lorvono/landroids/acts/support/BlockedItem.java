/*
 * A row for one notification record with a check box. bindViewHolder fills the icon, a title that
 * falls back to the app's label, the text and the time, then mirrors the item's checked flag into
 * the box. A change of the box writes back to checked first and only then reaches the listener, so
 * checked stays the source of truth when holders are recycled.
 */
package com.lorvono.landroids.acts.support;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.oh.app.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A notification that the organizer took off the status bar: the app's icon, the title and text, the time,
 * and a check box (checked rows are cleaned); the listener hears each change of the box.
 */
public final class BlockedItem extends BaseSection<BlockedItem.ViewHolder> {

    public final BlockedRecord record;
    public boolean checked;
    public CompoundButton.OnCheckedChangeListener listener;

    public BlockedItem(BlockedRecord record, boolean checked) {
        this.record = record;
        this.checked = checked;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_organizer_blocked_notification;
    }

    @Override
    public ViewHolder createViewHolder(View view, ItemAdapter<FlexibleItem> adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(ItemAdapter<FlexibleItem> adapter, ViewHolder holder, int position, List<Object> payloads) {
        // Icon and label are looked up by package name through AppIconLoader2 on every bind.
        holder.iconView.setImageDrawable(AppIconLoader2.INSTANCE.getAppIcon(record.packageName));
        // title must be non-null; an empty title shows the app's label instead.
        holder.titleLabel.setText(record.title.isEmpty() ? AppIconLoader2.INSTANCE.getAppLabel(record.packageName) : record.title);
        holder.textLabel.setText(record.text);
        // Shows month-day and 24-hour time without the year; a new formatter is made on every
        // bind.
        holder.timeLabel.setText(new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(record.timestamp)));
        // The old listener is removed before setChecked, or setting the value of a recycled box
        // would fire the previous item's listener and change that item's checked flag.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(checked);
        holder.checkBox.setOnCheckedChangeListener((button, isChecked) -> {
            checked = isChecked;
            if (listener != null) {
                listener.onCheckedChanged(button, isChecked);
            }
        });
    }

    public static final class ViewHolder extends SelectableViewHolder2 {
        public final ImageView iconView;
        public final TextView titleLabel;
        public final TextView textLabel;
        public final TextView timeLabel;
        public final CheckBox checkBox;

        public ViewHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter, false);
            iconView = view.findViewById(R.id.icon_image_view);
            titleLabel = view.findViewById(R.id.title_label);
            textLabel = view.findViewById(R.id.subtitle_label);
            timeLabel = view.findViewById(R.id.time_label);
            checkBox = view.findViewById(R.id.checkbox);
        }
    }
}
