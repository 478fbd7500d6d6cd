/*
 * Header of the connection-details group. It uses the shared section-header layout, and its holder
 * finds the title label, which each bind sets to a fixed string. As a level-0 ExpandableParent it
 * keeps a mutable list of detail items and an expanded flag. isExpanded and setExpanded only read
 * and write that flag, and getChildren returns the live list.
 */
package com.lorvono.landroids.acts.support;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.ArrayList;
import java.util.List;

/** The section of the Wi-Fi connection's details (name, signal, security, link speed, IP, MAC), shown right below it. */
public final class WifiSecurityDetailSection extends BaseSection<WifiSecurityDetailSection.HeaderViewHolder>
        implements ExpandableParent<WifiSecurityDetailItem> {
    /**
     * getChildren hands out this list itself rather than a copy, so callers fill it directly and
     * later changes reach whoever reads the children next.
     */
    public final List<WifiSecurityDetailItem> items = new ArrayList<>();
    /**
     * Starts true, so the children show before any toggle; setExpanded only stores the flag, and
     * redrawing is left to its caller.
     */
    public boolean expanded = true;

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
        holder.titleLabel.setText(R.string.wifi_security_details_title);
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
    public List<WifiSecurityDetailItem> getChildren() {
        return items;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    public static final class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleLabel;

        public HeaderViewHolder(View view) {
            super(view);
            titleLabel = view.findViewById(R.id.section_title_label);
        }
    }
}
