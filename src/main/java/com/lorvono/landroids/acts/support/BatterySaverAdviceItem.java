/*
 * Backs a battery-saver advice row for one app in one of two layouts chosen by type: 0 uses the
 * close-app layout, and any other value uses the running-app layout. Binding fills that layout's
 * icon, label and checkbox, using the app label from AppIconLoader2 and falling back to iconName
 * when no label is found. A single click listener, built in the constructor, flips isChecked and
 * then calls onCheckChanged. Only types 0 and 1 have binding code.
 */
package com.lorvono.landroids.acts.support;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.CheckBoxLargeView;

import java.util.List;

public final class BatterySaverAdviceItem extends BaseSection {
    /**
     * Selects the layout, the view type and which branch of bindViewHolder runs.
     */
    public final int type;
    public final Context context;
    /**
     * Passed to AppIconLoader2 both to load the icon and to look up the label, and shown as the
     * title when no label is found.
     */
    public final String iconName;
    public final Function0<Unit> onCheckChanged;
    public boolean isChecked;
    /**
     * Built once per item and attached to the checkbox on every bind, so rebinding does not
     * allocate a new listener.
     */
    public final View.OnClickListener clickListener;

    /**
     * Flips the flag before invoking the callback, so the callback sees the new value.
     */
    public static final void clickListener$lambda$0(BatterySaverAdviceItem batterySaverAdviceItem, View view) {
        Preconditions.checkNotNull(batterySaverAdviceItem, StringDecryptor.decrypt(""));
        batterySaverAdviceItem.isChecked = !batterySaverAdviceItem.isChecked;
        batterySaverAdviceItem.onCheckChanged.invoke();
    }

    public BatterySaverAdviceItem(int type, Context context, String iconName, boolean checked, Function0<Unit> onCheckChanged) {
        Preconditions.checkNotNull(context, StringDecryptor.decrypt(""));
        Preconditions.checkNotNull(iconName, StringDecryptor.decrypt(""));
        Preconditions.checkNotNull(onCheckChanged, StringDecryptor.decrypt(""));
        this.type = type;
        this.context = context;
        this.iconName = iconName;
        this.isChecked = checked;
        this.onCheckChanged = onCheckChanged;
        this.clickListener = new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                clickListener$lambda$0(BatterySaverAdviceItem.this, view);
            }
        };
    }

    /**
     * Identity comparison, so two items with the same iconName are distinct rows.
     */
    @Override
    public boolean equals(Object other) {
        return this == other;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View itemView, ItemAdapter adapter) {
        Preconditions.checkNotNull(itemView, StringDecryptor.decrypt(""));
        return new BatterySaverViewHolder(itemView, adapter);
    }

    @Override
    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        Preconditions.checkNotNull(adapter, StringDecryptor.decrypt(""));
        Preconditions.checkNotNull(holder, StringDecryptor.decrypt(""));
        BatterySaverViewHolder batterySaverViewHolder = (BatterySaverViewHolder) holder;
        // The icon view is optional and skipped when absent, but the title and checkbox must
        // exist; requireNotNull throws if they are null.
        if (this.type == 0) {
            ImageView imageView = batterySaverViewHolder.adviceCloseIcon;
            if (imageView != null) {
                AppIconLoader2 appIconLoader2 = AppIconLoader2.INSTANCE;
                imageView.setImageDrawable(appIconLoader2.loadIcon(this.iconName));
            }
            TextView appNameTitle = batterySaverViewHolder.adviceCloseTitle;
            Preconditions.requireNotNull(appNameTitle);
            AppIconLoader2 appIconLoader22 = AppIconLoader2.INSTANCE;
            String strLabel = appIconLoader22.getAppLabel(this.iconName);
            // Falls back to iconName when AppIconLoader2 has no label for it.
            appNameTitle.setText(strLabel == null ? this.iconName : strLabel);
            CheckBoxLargeView appCheckbox = batterySaverViewHolder.adviceCloseCheckbox;
            Preconditions.requireNotNull(appCheckbox);
            appCheckbox.setChecked(this.isChecked);
            batterySaverViewHolder.adviceCloseCheckbox.setOnClickListener(this.clickListener);
        }
        // Same steps as the type 0 branch, using the running-app views.
        if (this.type == 1) {
            AppCompatImageView imageView2 = batterySaverViewHolder.adviceRunningIcon;
            if (imageView2 != null) {
                AppIconLoader2 appIconLoader23 = AppIconLoader2.INSTANCE;
                imageView2.setImageDrawable(appIconLoader23.loadIcon(this.iconName));
            }
            TextView appNameTitle2 = batterySaverViewHolder.adviceRunningTitle;
            Preconditions.requireNotNull(appNameTitle2);
            AppIconLoader2 appIconLoader24 = AppIconLoader2.INSTANCE;
            String strLabel2 = appIconLoader24.getAppLabel(this.iconName);
            appNameTitle2.setText(strLabel2 == null ? this.iconName : strLabel2);
            CheckBoxLargeView appCheckbox2 = batterySaverViewHolder.adviceRunningCheckbox;
            Preconditions.requireNotNull(appCheckbox2);
            appCheckbox2.setChecked(this.isChecked);
            batterySaverViewHolder.adviceRunningCheckbox.setOnClickListener(this.clickListener);
        }
    }

    /**
     * Returns type, so holders inflated from one layout are kept apart from those of the other.
     */
    @Override
    public int getItemViewType() {
        return this.type;
    }

    @Override
    public int getLayoutRes() {
        return this.type == 0 ? R.layout.item_battery_saver_advice_close_app : R.layout.item_battery_saver_advice_running_app;
    }

    @Override
    public int hashCode() {
        return this.iconName.hashCode() + (this.context.hashCode() * 31);
    }

    /**
     * Looks up the views of both layouts; only the ids present in the inflated layout resolve, and
     * the rest stay null.
     */
    public static final class BatterySaverViewHolder extends SelectableViewHolder2 {
        public final ImageView adviceCloseIcon;
        public final TextView adviceCloseTitle;
        public final CheckBoxLargeView adviceCloseCheckbox;
        public final TextView adviceRunningTitle;
        public final AppCompatImageView adviceRunningIcon;
        public final CheckBoxLargeView adviceRunningCheckbox;

        public BatterySaverViewHolder(View view, ItemAdapter<?> selectionDataProvider) {
            super(view, selectionDataProvider, false);
            Preconditions.checkNotNull(view, StringDecryptor.decrypt(""));
            this.adviceCloseIcon = view.findViewById(R.id.advice_close_icon_image_view);
            this.adviceCloseTitle = view.findViewById(R.id.advice_close_app_name_title);
            this.adviceCloseCheckbox = view.findViewById(R.id.advice_close_checkbox);
            this.adviceRunningTitle = view.findViewById(R.id.advice_running_app_name_title);
            this.adviceRunningIcon = view.findViewById(R.id.advice_running_icon_image_view);
            this.adviceRunningCheckbox = view.findViewById(R.id.advice_running_checkbox);
        }
    }
}
