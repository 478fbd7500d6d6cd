/*
 * Shows one installed app, found by package name, as a checkable row. The checked state lives in
 * the inherited selected flag, which a tap on the row flips and redraws without notifying the
 * adapter.
 */
package com.lorvono.landroids.acts.support;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.List;

/** A row of the list of apps to add to the phone boost ignore list; a tap checks or unchecks it. */
public final class AddIgnoreItem extends BaseSection<AddIgnoreItem.ViewHolder> {
    public final Context context;
    public final String packageName;
    /** Set when the screen is gone, so late binds do nothing. */
    public boolean detached;

    public AddIgnoreItem(Context context, String packageName) {
        Preconditions.checkNotNull(context, StringDecryptor.decrypt(""));
        Preconditions.checkNotNull(packageName, StringDecryptor.decrypt(""));
        this.context = context;
        this.packageName = packageName;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_boost_add_ignore;
    }

    @Override
    public ViewHolder createViewHolder(View view, ItemAdapter<FlexibleItem> itemAdapter) {
        return new ViewHolder(view);
    }

    @Override
    public void bindViewHolder(ItemAdapter<FlexibleItem> itemAdapter, ViewHolder holder, int position, List<Object> payloads) {
        if (detached) {
            return;
        }
        // Fills the icon and name from the package, then sets the check image from the current
        // selected value, so a recycled holder shows this row's state.
        IgnoreItem.bindApp(context, packageName, holder.iconView, holder.nameLabel);
        holder.checkView.setImageResource(selected ? R.drawable.svg_check_box_selected : R.drawable.svg_check_box_unselected);
        // The listener is set again on each bind, so a recycled holder toggles the item it was
        // last bound to. The tap flips selected and redraws only the check image.
        holder.itemView.setOnClickListener(v -> {
            selected = !selected;
            holder.checkView.setImageResource(selected ? R.drawable.svg_check_box_selected : R.drawable.svg_check_box_unselected);
        });
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView iconView;
        public final TextView nameLabel;
        public final ImageView checkView;

        /**
         * Looks up the icon, title and check views once for each inflated row.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.icon_image_view);
            nameLabel = itemView.findViewById(R.id.title_label);
            checkView = itemView.findViewById(R.id.check_image_view);
        }
    }
}
