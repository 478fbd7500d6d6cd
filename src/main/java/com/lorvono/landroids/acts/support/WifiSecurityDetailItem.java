/*
 * Shows one title and content pair as a row in a RecyclerView list of Wi-Fi security details. The
 * adapter gets the layout from getLayoutRes and builds a WifiSecurityDetailViewHolder through
 * createViewHolder, which finds the two labels once. bindViewHolder then writes the stored strings
 * into them.
 */
package com.lorvono.landroids.acts.support;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.List;

public final class WifiSecurityDetailItem extends BaseSection {
  public final String title;
  public final String content;

  @Override
  public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder,
      int position, List payloads) {
    Preconditions.checkNotNull(holder,
        StringDecryptor.decrypt(""));
    // The cast assumes the holder came from this item's createViewHolder. Payloads are ignored, so
    // even a partial update rebinds both texts.
    WifiSecurityDetailViewHolder viewHolder = (WifiSecurityDetailViewHolder) holder;
    viewHolder.titleLabel.setText(title);
    viewHolder.contentLabel.setText(content);
  }

  @Override
  public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
    Preconditions.checkNotNull(view,
        StringDecryptor.decrypt(""));
    Preconditions.checkNotNull(adapter,
        StringDecryptor.decrypt(""));
    return new WifiSecurityDetailViewHolder(view, adapter);
  }

  public WifiSecurityDetailItem(String title, String content) {
    StringFormatter.format("", title, "", content);
    this.title = title;
    this.content = content;
  }

  /**
   * Identity only: two items with the same title and content are not equal.
   */
  @Override
  public boolean equals(Object other) {
    return this == other;
  }

  @Override
  public int getLayoutRes() {
    return R.layout.item_wifi_security_network_detail;
  }

  /**
   * Looks up both labels once at creation, so binding only has to call setText.
   */
  public static final class WifiSecurityDetailViewHolder extends SelectableViewHolder2 {
    public final TextView titleLabel;
    public final TextView contentLabel;

    public WifiSecurityDetailViewHolder(View itemView,
        ItemAdapter<?> adapter) {
      super(itemView, adapter, true);
      Preconditions.checkNotNull(itemView,
          StringDecryptor.decrypt(""));
      Preconditions.checkNotNull(adapter,
          StringDecryptor.decrypt(""));
      // If the inflated layout lacks a label id, the non-null check fails here, when the holder is
      // created, not later during binding.
      View view = itemView.findViewById(R.id.title_label);
      Preconditions.checkNotNullValue(view, StringDecryptor.decrypt(""));
      this.titleLabel = (TextView) view;
      view = itemView.findViewById(R.id.content_label);
      Preconditions.checkNotNullValue(view, StringDecryptor.decrypt(""));
      this.contentLabel = (TextView) view;
    }
  }
}
