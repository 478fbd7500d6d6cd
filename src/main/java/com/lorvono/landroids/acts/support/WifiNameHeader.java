/*
 * Supplies the header row of the Wi-Fi check list: getLayoutRes names the layout, createViewHolder
 * wraps an inflated view in a holder that looks up its two views, and bindViewHolder fills them on
 * each bind. The speed text is fixed when the header is built, so showing a new speed means
 * building a new header.
 */
package com.lorvono.landroids.acts.support;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.mmodxules.wifisecurity.WifiSecurityTestSpeedActivity;

import java.util.List;

/** The head of the Wi-Fi check result: the download speed measured during the scan and the speed test button. */
public final class WifiNameHeader extends BaseSection<WifiNameHeader.HeaderViewHolder> {
    public final String speedText;

    public WifiNameHeader(String speedText) {
        this.speedText = speedText;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_wifi_security_speed_header;
    }

    @Override
    public HeaderViewHolder createViewHolder(View view, ItemAdapter adapter) {
        return new HeaderViewHolder(view);
    }

    @Override
    public void bindViewHolder(ItemAdapter adapter, HeaderViewHolder holder, int position, List payloads) {
        holder.speedLabel.setText(speedText);
        // Each bind sets a fresh listener, replacing whatever an earlier bind of a recycled holder
        // left; the click starts the speed test screen from the button's own context.
        holder.testSpeedButton.setOnClickListener(view ->
                view.getContext().startActivity(new Intent(view.getContext(), WifiSecurityTestSpeedActivity.class)));
    }

    public static final class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final TextView speedLabel;
        public final View testSpeedButton;

        public HeaderViewHolder(View view) {
            // The views are found once per holder, so repeated binds don't repeat findViewById.
            super(view);
            speedLabel = view.findViewById(R.id.wifi_speed_label);
            testSpeedButton = view.findViewById(R.id.test_speed_button);
        }
    }
}
