/*
 * One row of the Wi-Fi device list: it holds a device's kind, name, address and whether it is this
 * phone, and binds name and address into the item_wifi_security_device layout. The type field is
 * kept but not read when binding.
 */
package com.lorvono.landroids.acts.support;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.List;

/** A device on the Wi-Fi network: its kind (0, 1 or 2 by known makers), name, address and whether it is this phone. */
public final class DeviceItem extends BaseSection<DeviceItem.DeviceViewHolder> {
    public final int type;
    public final String name;
    public final String ip;
    public final boolean isSelf;

    public DeviceItem(int type, String name, String ip, boolean isSelf) {
        this.type = type;
        this.name = name;
        this.ip = ip;
        this.isSelf = isSelf;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_wifi_security_device;
    }

    @Override
    public DeviceViewHolder createViewHolder(View view, ItemAdapter adapter) {
        // The adapter is not passed on; this holder is a plain RecyclerView.ViewHolder with no
        // selection support.
        return new DeviceViewHolder(view);
    }

    @Override
    public void bindViewHolder(ItemAdapter adapter, DeviceViewHolder holder, int position, List payloads) {
        // For this phone the name is followed by the wifi_security_this_device string in
        // parentheses, e.g. name "Den" becomes "Den (" plus that string plus ")"; other devices
        // show the name alone.
        holder.nameLabel.setText(isSelf
                ? name + " (" + holder.itemView.getContext().getString(R.string.wifi_security_this_device) + ")" : name);
        holder.ipLabel.setText(ip);
    }

    public static final class DeviceViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameLabel;
        public final TextView ipLabel;

        public DeviceViewHolder(View view) {
            super(view);
            nameLabel = view.findViewById(R.id.device_name_label);
            ipLabel = view.findViewById(R.id.device_ip_label);
        }
    }
}
