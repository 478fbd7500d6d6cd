/*
 * A list section that shows one fixed line of text. getLayoutRes names the row layout, and
 * createViewHolder wraps the inflated row in a TipViewHolder. bindViewHolder then writes the
 * stored text into that holder's label. The holder looks the label up once, so each rebind only
 * sets text.
 */
package com.lorvono.landroids.acts.support;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.List;

/** One Wi-Fi safety tip. */
public final class TipItem extends BaseSection<TipItem.TipViewHolder> {
    public final String text;

    public TipItem(String text) {
        this.text = text;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_wifi_security_tip;
    }

    @Override
    public TipViewHolder createViewHolder(View view, ItemAdapter adapter) {
        return new TipViewHolder(view);
    }

    @Override
    public void bindViewHolder(ItemAdapter adapter, TipViewHolder holder, int position, List payloads) {
        holder.textLabel.setText(text);
    }

    public static final class TipViewHolder extends RecyclerView.ViewHolder {
        public final TextView textLabel;

        public TipViewHolder(View view) {
            super(view);
            textLabel = view.findViewById(R.id.tip_text_label);
        }
    }
}
