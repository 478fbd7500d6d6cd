/*
 * Header of the device group, with the same layout, expand flag and children contract as the
 * details section. Its title is a format string filled with deviceCount. The count is set in the
 * constructor and kept apart from the devices list, so the title shows the count it was given, not
 * devices.size().
 */
package com.lorvono.landroids.acts.support;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.ArrayList;
import java.util.List;

/** The section of the devices on the Wi-Fi network, shown right below it. */
public final class WifiSecurityDeviceHeader extends BaseSection<WifiSecurityDeviceHeader.HeaderViewHolder>
        implements ExpandableParent<DeviceItem> {
    /**
     * The figure shown in the title; adding to or removing from devices doesn't change it.
     */
    public final int deviceCount;
    public final List<DeviceItem> devices = new ArrayList<>();
    public boolean expanded = true;

    public WifiSecurityDeviceHeader(int deviceCount) {
        this.deviceCount = deviceCount;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_wifi_security_section_header;
    }

    @Override
    public HeaderViewHolder createViewHolder(View view, ItemAdapter adapter) {
        return new HeaderViewHolder(view);
    }

    @Override
    public void bindViewHolder(ItemAdapter adapter, HeaderViewHolder holder, int position, List payloads) {
        // getString with an argument fills deviceCount into the resource's placeholder. The view's
        // own context is used, so the text follows that view's resources.
        holder.titleLabel.setText(holder.itemView.getContext().getString(R.string.wifi_security_devices_title, deviceCount));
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
    public List<DeviceItem> getChildren() {
        return devices;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    /**
     * WifiSecurityTipsSection also builds and binds this holder, so a change to the lookup here
     * affects both sections.
     */
    public static final class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleLabel;

        public HeaderViewHolder(View view) {
            super(view);
            titleLabel = view.findViewById(R.id.section_title_label);
        }
    }
}
