/*
 * Represents one APK file as a selectable row in a RecyclerView list, showing icon, title,
 * subtitle, size and a check state. The item keeps the file's path, size and modified time; title
 * starts as the file name, while packageName, subtitle and icon start null. bindViewHolder fills
 * the row at once and, while packageName is still null, queues an ApkInfoLoader on a background
 * executor. showApkInfo is the static helper that repaints a holder from the item, and tapping the
 * check area flips checked and notifies the optional callback.
 */
package com.lorvono.landroids.acts.support;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateView;

import java.io.File;
import java.util.List;

public final class AppItem extends BaseSection {
    public final Context context;
    public final String path;
    public final long size;
    public final long lastModified;
    public ClickCallback callback;
    public boolean checked;
    public String packageName;
    public String title;
    public String subtitle;
    public Drawable icon;
    public final Handler handler;
    public boolean hidden;
    public boolean dividerHidden;

    public AppItem(Context context, String path, long size, long lastModified) {
        Preconditions.checkNotNull(context, StringDecryptor.decrypt(""));
        Preconditions.checkNotNull(path, StringDecryptor.decrypt(""));
        this.context = context;
        this.path = path;
        this.size = size;
        this.lastModified = lastModified;
        // new Handler() binds to the calling thread's Looper, so the item must be created on a
        // thread that has one.
        this.handler = new Handler();
        // Title defaults to the last path segment, e.g. /sdcard/Download/game.apk gives game.apk.
        this.title = new File(this.path).getName();
    }

    // Refreshes the holder's views from the item unless the item is hidden
    public static final void showApkInfo(AppItem item, ViewHolder holder) {
        Preconditions.checkNotNull(item, StringDecryptor.decrypt(""));
        Preconditions.checkNotNull(holder, StringDecryptor.decrypt(""));
        if (!item.hidden) {
            holder.icon.setImageDrawable(item.icon);
            holder.titleLabel.setText(item.title);
            holder.subtitleLabel.setText(item.subtitle);
            holder.sizeLabel.setText(FileSizeFormatter.INSTANCE.formatFileSize(item.size, true));
        }
    }

    public static final void onCheckClicked(AppItem item, ViewHolder holder, View view) {
        Preconditions.checkNotNull(item, StringDecryptor.decrypt(""));
        Preconditions.checkNotNull(holder, StringDecryptor.decrypt(""));
        // State 0 means checked and 1 unchecked, the same mapping bindViewHolder uses, so a tap
        // and a later rebind show the same state.
        boolean nowChecked = !item.checked;
        item.checked = nowChecked;
        ThreeStateView checkState = holder.checkState;
        int state = !nowChecked ? 1 : 0;
        checkState.setState(state);
        // The callback is optional; with none set, only the item and the view change.
        ClickCallback clickCallback = item.callback;
        if (clickCallback != null) {
            clickCallback.onSelectionChanged();
        }
    }

    @Override
    public void bindViewHolder(ItemAdapter swipeState, RecyclerView.ViewHolder holder, int position, List payloads) {
        ViewHolder viewHolder = (ViewHolder) holder;
        Preconditions.checkNotNull(viewHolder, StringDecryptor.decrypt(""));
        Preconditions.checkNotNull(payloads, StringDecryptor.decrypt(""));
        // A load is queued only while packageName is null, so every bind before it is set queues
        // another load for this item.
        if (this.packageName == null) {
            AppExecutors.executor.execute(new ApkInfoLoader(this, viewHolder)::invoke);
        }

        // Views are filled right away with what is known, so icon and subtitle may still be null
        // here.
        viewHolder.icon.setImageDrawable(this.icon);
        viewHolder.titleLabel.setText(this.title);
        viewHolder.subtitleLabel.setText(this.subtitle);
        String readableSize = FileSizeFormatter.INSTANCE.formatFileSize(this.size, true);
        viewHolder.sizeLabel.setText(readableSize);
        // checked ^ true equals !checked: 1 when unchecked, 0 when checked.
        viewHolder.checkState.setState(this.checked ^ true ? 1 : 0);
        // The listener is replaced on every bind, so a recycled holder always toggles the item it
        // was last bound to.
        viewHolder.checkContainer.setOnClickListener(v -> {
            onCheckClicked(this, viewHolder, v);
        });

        // 是否隐藏底部分割线
        if (this.dividerHidden) {
            // INVISIBLE keeps the divider's space, so the row height is the same whichever way the
            // flag is set.
            viewHolder.divider.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.app_manager_apk_info_item;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter swipeState) {
        Preconditions.checkNotNull(view, StringDecryptor.decrypt(""));
        return new ViewHolder(view, swipeState);
    }

    /**
     * An inner class, so each holder belongs to the AppItem that created it; it looks up its seven
     * child views once by id, and a view of the wrong type throws ClassCastException here rather
     * than at bind time.
     */
    public final class ViewHolder extends SelectableViewHolder2 {
        public AppCompatImageView icon;
        public TextView titleLabel;
        public TextView subtitleLabel;
        public TextView sizeLabel;
        public ThreeStateView checkState;
        public ViewGroup checkContainer;
        public View divider;

        public ViewHolder(View view, ItemAdapter<?> swipeState) {
            super(view, swipeState, false);
            Preconditions.checkNotNull(AppItem.this, StringDecryptor.decrypt(""));
            Preconditions.checkNotNull(view, StringDecryptor.decrypt(""));
            View child = view.findViewById(R.id.icon_image_view);
            Preconditions.checkNotNullExpressionValue(child, StringDecryptor.decrypt(""));
            this.icon = (AppCompatImageView) child;
            child = view.findViewById(R.id.title_label);
            Preconditions.checkNotNullExpressionValue(child, StringDecryptor.decrypt(""));
            this.titleLabel = (TextView) child;
            child = view.findViewById(R.id.subtitle_label);
            Preconditions.checkNotNullExpressionValue(child, StringDecryptor.decrypt(""));
            this.subtitleLabel = (TextView) child;
            child = view.findViewById(R.id.size_label);
            Preconditions.checkNotNullExpressionValue(child, StringDecryptor.decrypt(""));
            this.sizeLabel = (TextView) child;
            child = view.findViewById(R.id.three_state_view);
            Preconditions.checkNotNullExpressionValue(child, StringDecryptor.decrypt(""));
            this.checkState = (ThreeStateView) child;
            child = view.findViewById(R.id.checkbox_container);
            Preconditions.checkNotNullExpressionValue(child, StringDecryptor.decrypt(""));
            this.checkContainer = (ViewGroup) child;
            child = view.findViewById(R.id.bottom_line);
            Preconditions.checkNotNullExpressionValue(child, StringDecryptor.decrypt(""));
            this.divider = child;
        }
    }

    @Override
    public boolean equals(Object other) {
        return this == other;
    }

    @Override
    public int hashCode() {
        int hash = this.context.hashCode() * 31;
        hash = DoneParamBuilder.mixHash(this.path, hash, 31);
        hash = (Long.hashCode(this.size) + hash) * 31;
        hash = (Long.hashCode(this.lastModified) + hash) * 31;
        ClickCallback clickCallback = this.callback;
        hash = (hash + (clickCallback == null ? 0 : clickCallback.hashCode())) * 31;
        hash = (Boolean.hashCode(this.checked) + hash) * 31;
        String text = this.packageName;
        hash = (hash + (text == null ? 0 : text.hashCode())) * 31;
        text = this.title;
        hash = (hash + (text == null ? 0 : text.hashCode())) * 31;
        text = this.subtitle;
        hash = (hash + (text == null ? 0 : text.hashCode())) * 31;
        Drawable drawable = this.icon;
        hash = (hash + (drawable != null ? drawable.hashCode() : 0)) * 31;
        return this.handler.hashCode() + hash;
    }
}
