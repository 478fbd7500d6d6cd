/*
 * The head row of the CPU cooler list. It shows the number of entries in CpuCoolerState.items.
 */
package com.lorvono.landroids.acts.support;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.List;

/** The head of the CPU cooler list: how many running apps heat the CPU. */
public final class CpuHeaderItem extends BaseSection<CpuHeaderItem.HeaderViewHolder> {

    @Override
    public int getLayoutRes() {
        return R.layout.item_cpu_cooler_header;
    }

    @Override
    public HeaderViewHolder createViewHolder(View view, ItemAdapter adapter) {
        return new HeaderViewHolder(view);
    }

    @Override
    public void bindViewHolder(ItemAdapter adapter, HeaderViewHolder holder, int position, List payloads) {
        // The count covers every scanned item, checked or not, and is read only when the row is
        // bound. For example, 5 items with 2 unchecked still shows 5, and the number changes on
        // screen only when this row is bound again.
        holder.countLabel.setText(String.valueOf(CpuCoolerState.items.size()));
    }

    public static final class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final TextView countLabel;

        public HeaderViewHolder(View view) {
            super(view);
            countLabel = view.findViewById(R.id.cpu_app_count_label);
        }
    }
}
