/*
 * One running app row of the CPU cooler list. The icon and label come from AppIconLoader2 by the
 * item's key, and the key itself is shown when there is no label. The checked flag starts true and
 * is what CpuCoolerState reads to count checked apps. Tapping the check box copies the box's state
 * into that flag and has CpuCoolerState report the new count.
 */
package com.lorvono.landroids.acts.support;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.CheckBoxLargeView;

import java.util.List;

/** A running app in the CPU cooler list; checked apps are stopped when the CPU is cooled. */
public final class CpuAppItem extends BaseSection<CpuAppItem.CpuAppViewHolder> {
    public final String key;
    public final NamedIdList idList;
    public final NamedIdList app;
    public boolean checked = true;

    public CpuAppItem(String key, NamedIdList idList) {
        this.key = key;
        this.idList = idList;
        this.app = idList;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_cpu_cooler_app;
    }

    @Override
    public CpuAppViewHolder createViewHolder(View view, ItemAdapter adapter) {
        return new CpuAppViewHolder(view);
    }

    @Override
    public void bindViewHolder(ItemAdapter adapter, CpuAppViewHolder holder, int position, List payloads) {
        holder.iconView.setImageDrawable(AppIconLoader2.INSTANCE.getAppIcon(key));
        String label = AppIconLoader2.INSTANCE.getAppLabel(key);
        holder.nameLabel.setText(label == null ? key : label);
        holder.checkBox.setChecked(checked);
        holder.checkBox.setOnClickListener(view -> {
            // The flag is read back from the view after the tap rather than toggled here, so the
            // item always matches what the box shows. The listener is replaced on every bind, so a
            // recycled holder updates only the item it was last bound to.
            checked = holder.checkBox.checked;
            CpuCoolerState.notifyCheckedCountChanged();
        });
    }

    public static final class CpuAppViewHolder extends RecyclerView.ViewHolder {
        public final ImageView iconView;
        public final TextView nameLabel;
        public final CheckBoxLargeView checkBox;

        public CpuAppViewHolder(View view) {
            super(view);
            iconView = view.findViewById(R.id.cpu_app_icon_view);
            nameLabel = view.findViewById(R.id.cpu_app_name_label);
            checkBox = view.findViewById(R.id.cpu_app_checkbox);
        }
    }
}
