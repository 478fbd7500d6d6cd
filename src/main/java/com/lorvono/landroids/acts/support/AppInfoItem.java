/*
 * Backs a selectable list row for one app, showing its name, cache size, icon and a three-state
 * check view. Binding fills the row from the fields; when appIcon is still null it submits an
 * AppIconLoadTask to AppExecutors.executor. A tap on the checkbox container flips checked, redraws
 * the check view and tells the optional ClickCallback. Equality is by identity, while hashCode is
 * computed from every field.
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

import java.util.List;

public final class AppInfoItem extends BaseSection {
    /**
     * When true, showIconAndName leaves the icon and title views unchanged.
     */
    public boolean iconHidden;
    /**
     * Drawn as check-view state 1 ^ flag, so true gives 0 and false gives 1.
     */
    public boolean checked;
    public ClickCallback listener;
    /**
     * Null until loaded; while it is null, each bind submits another background icon load.
     */
    public Drawable appIcon;
    public final Context context;
    public final String packageName;
    public String appName;
    public long cacheSize;
    /**
     * Created with the no-argument Handler constructor, which binds to the Looper of the
     * constructing thread, so the item must be built on a thread that has a Looper.
     */
    public final Handler handler;

    /**
     * Copies the current icon and name into the holder unless the icon is hidden.
     */
    public static final void showIconAndName(AppInfoItem appInfoItem, AppInfoViewHolder appInfoViewHolder) {
        Preconditions.checkNotNull(appInfoItem, StringDecryptor.decrypt(""));
        Preconditions.checkNotNull(appInfoViewHolder, StringDecryptor.decrypt(""));
        if (!appInfoItem.iconHidden) {
            appInfoViewHolder.iconImageView.setImageDrawable(appInfoItem.appIcon);
            appInfoViewHolder.titleLabel.setText(appInfoItem.appName);
        }
    }

    /**
     * Toggles the selection, then redraws the check view before notifying, so the callback sees
     * the new state. Example: checked false becomes true, and the state is set to 1 ^ 1 = 0.
     */
    public static final void bindViewHolder$lambda$2$lambda$1(AppInfoItem appInfoItem, AppInfoViewHolder appInfoViewHolder, View view) {
        Preconditions.checkNotNull(appInfoItem, StringDecryptor.decrypt(""));
        Preconditions.checkNotNull(appInfoViewHolder, StringDecryptor.decrypt(""));
        appInfoItem.checked = !appInfoItem.checked;
        appInfoViewHolder.threeStateView.setState(1 ^ (appInfoItem.checked ? 1 : 0));
        ClickCallback clickCallback = appInfoItem.listener;
        if (clickCallback != null) {
            clickCallback.onSelectionChanged();
        }
    }

    public AppInfoItem(Context context, String str, String appName, long cacheSize) {
        Preconditions.checkNotNull(context, StringDecryptor.decrypt(""));
        Preconditions.checkNotNull(str, StringDecryptor.decrypt(""));
        Preconditions.checkNotNull(appName, StringDecryptor.decrypt(""));
        this.context = context;
        this.packageName = str;
        this.appName = appName;
        this.cacheSize = cacheSize;
        this.handler = new Handler();
    }

    /**
     * Identity comparison, so two items for the same package are distinct rows.
     */
    @Override
    public boolean equals(Object other) {
        return other == this;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View itemView, ItemAdapter adapter) {
        Preconditions.checkNotNull(itemView, StringDecryptor.decrypt(""));
        return new AppInfoViewHolder(itemView, adapter);
    }

    @Override
    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        AppInfoViewHolder appInfoViewHolder = (AppInfoViewHolder) holder;
        Preconditions.checkNotNull(appInfoViewHolder, StringDecryptor.decrypt(""));
        Preconditions.checkNotNull(payloads, StringDecryptor.decrypt(""));
        appInfoViewHolder.titleLabel.setText(this.appName);
        long j = this.cacheSize;
        // A cache size of zero or less shows an empty subtitle instead of a formatted size.
        if (j > 0) {
            FileSizeFormatter fileSizeFormatter = FileSizeFormatter.INSTANCE;
            appInfoViewHolder.subtitleLabel.setText(fileSizeFormatter.formatFileSize(j, true));
        } else {
            appInfoViewHolder.subtitleLabel.setText("");
        }
        if (this.appIcon == null) {
            AppExecutors.executor.execute(new AppIconLoadTask(this, appInfoViewHolder)::invoke);
        }
        // Runs even when appIcon is null, which clears the icon a recycled holder showed for
        // another app.
        appInfoViewHolder.iconImageView.setImageDrawable(this.appIcon);
        appInfoViewHolder.threeStateView.setState(1 ^ (this.checked ? 1 : 0));
        appInfoViewHolder.checkboxContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                bindViewHolder$lambda$2$lambda$1(AppInfoItem.this, appInfoViewHolder, view);
            }
        });
    }

    /**
     * Looks up the row's views once per holder; each checkNotNullValue throws if the inflated
     * layout lacks that id.
     */
    public static final class AppInfoViewHolder extends SelectableViewHolder2 {
        public final AppCompatImageView iconImageView;
        public final TextView titleLabel;
        public final TextView subtitleLabel;
        public final ThreeStateView threeStateView;
        public final ViewGroup checkboxContainer;

        public AppInfoViewHolder(View view, ItemAdapter<?> selectionDataProvider) {
            super(view, selectionDataProvider, false);
            Preconditions.checkNotNull(view, StringDecryptor.decrypt(""));
            View viewFindViewById = view.findViewById(R.id.icon_image_view);
            Preconditions.checkNotNullValue(viewFindViewById, StringDecryptor.decrypt(""));
            this.iconImageView = (AppCompatImageView) viewFindViewById;
            View viewFindViewById2 = view.findViewById(R.id.title_label);
            Preconditions.checkNotNullValue(viewFindViewById2, StringDecryptor.decrypt(""));
            this.titleLabel = (TextView) viewFindViewById2;
            View viewFindViewById3 = view.findViewById(R.id.subtitle_label);
            Preconditions.checkNotNullValue(viewFindViewById3, StringDecryptor.decrypt(""));
            this.subtitleLabel = (TextView) viewFindViewById3;
            View viewFindViewById4 = view.findViewById(R.id.three_state_view);
            Preconditions.checkNotNullValue(viewFindViewById4, StringDecryptor.decrypt(""));
            this.threeStateView = (ThreeStateView) viewFindViewById4;
            View viewFindViewById5 = view.findViewById(R.id.checkbox_container);
            Preconditions.checkNotNullValue(viewFindViewById5, StringDecryptor.decrypt(""));
            this.checkboxContainer = (ViewGroup) viewFindViewById5;
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.app_manager_app_info_item;
    }

    @Override
    public int hashCode() {
        int result = this.context.hashCode() * 31;
        result = InlineHelper.hashStep(this.packageName, result, 31);
        result = InlineHelper.hashStep(this.appName, result, 31);
        result = (Long.hashCode(this.cacheSize) + result) * 31;
        ClickCallback clickCallback = this.listener;
        result = (result + (clickCallback == null ? 0 : clickCallback.hashCode())) * 31;
        Drawable drawable = this.appIcon;
        result = (result + (drawable != null ? drawable.hashCode() : 0)) * 31;
        result = (Boolean.hashCode(this.checked) + result) * 31;
        return this.handler.hashCode() + result;
    }
}
