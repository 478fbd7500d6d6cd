/*
 * Builds one RecyclerView row for a single package. The adapter inflates item_boost_ignore through
 * getLayoutRes and wraps it in a ViewHolder, which looks up the icon, title and remove views once.
 * bindViewHolder then fills those views from PackageManager and wires the remove button. The list
 * change itself is left to the onRemoved callback, which gets this item and its package name, so
 * the owner decides what removal means.
 */
package com.lorvono.landroids.acts.support;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.List;

/** A row of the phone boost ignore list: the app, and a button that takes it off the list. */
public final class IgnoreItem extends BaseSection<IgnoreItem.ViewHolder> {
    public final Context context;
    public final String packageName;
    /**
     * Receives this item and packageName on each click of the remove button.
     */
    public final Function2<IgnoreItem, String, Unit> onRemoved;

    public IgnoreItem(Context context, String packageName, Function2<IgnoreItem, String, Unit> onRemoved) {
        // Both context and packageName are checked for null up front, so bindApp never meets a
        // null package.
        Preconditions.checkNotNull(context, StringDecryptor.decrypt(""));
        Preconditions.checkNotNull(packageName, StringDecryptor.decrypt(""));
        this.context = context;
        this.packageName = packageName;
        this.onRemoved = onRemoved;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_boost_ignore;
    }

    @Override
    public ViewHolder createViewHolder(View view, ItemAdapter<FlexibleItem> itemAdapter) {
        return new ViewHolder(view);
    }

    @Override
    public void bindViewHolder(ItemAdapter<FlexibleItem> itemAdapter, ViewHolder holder, int position, List<Object> payloads) {
        // The lookup runs on every bind, so a package uninstalled since the row was made falls
        // back to showing its package name.
        bindApp(context, packageName, holder.iconView, holder.nameLabel);
        // A new listener is set on every bind, so a recycled holder stops reporting the package of
        // the row it showed before.
        holder.removeButton.setOnClickListener(v -> onRemoved.invoke(this, packageName));
    }

    /** Shows an installed app's icon and name; a package that is gone shows its package name. */
    public static final void bindApp(Context context, String packageName, ImageView iconView, TextView nameLabel) {
        PackageManager pm = context.getPackageManager();
        try {
            // Flag 0 asks for no extra metadata; a package that is not installed throws
            // NameNotFoundException, which is handled below.
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            Drawable icon = pm.getApplicationIcon(info);
            iconView.setImageDrawable(icon);
            nameLabel.setText(pm.getApplicationLabel(info));
        } catch (PackageManager.NameNotFoundException e) {
            // The icon is cleared so a recycled row does not keep the previous app's icon.
            iconView.setImageDrawable(null);
            nameLabel.setText(packageName);
        }
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView iconView;
        public final TextView nameLabel;
        public final View removeButton;

        /**
         * The three views are looked up once per holder, so a bind does not search the view tree
         * again.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.icon_image_view);
            nameLabel = itemView.findViewById(R.id.title_label);
            removeButton = itemView.findViewById(R.id.remove_button);
        }
    }
}
