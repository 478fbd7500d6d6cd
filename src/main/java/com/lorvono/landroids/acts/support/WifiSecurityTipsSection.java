package com.lorvono.landroids.acts.support;

import android.view.View;

import com.oh.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The section of Wi-Fi safety tips, shown right below it. It has the device section's layout, so the adapter makes
 * its holder with either section: both take the device section's holder.
 */
public final class WifiSecurityTipsSection extends BaseSection<WifiSecurityDeviceHeader.HeaderViewHolder>
        implements ExpandableParent<TipItem> {
    public final List<TipItem> items = new ArrayList<>();
    public boolean expanded = true;

    @Override
    public int getLayoutRes() {
        return R.layout.item_wifi_security_section_header;
    }

    @Override
    public WifiSecurityDeviceHeader.HeaderViewHolder createViewHolder(View view, ItemAdapter adapter) {
        return new WifiSecurityDeviceHeader.HeaderViewHolder(view);
    }

    @Override
    public void bindViewHolder(ItemAdapter adapter, WifiSecurityDeviceHeader.HeaderViewHolder holder, int position,
            List payloads) {
        holder.titleLabel.setText(R.string.wifi_security_tips_title);
    }

    @Override
    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public List<TipItem> getChildren() {
        return items;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
