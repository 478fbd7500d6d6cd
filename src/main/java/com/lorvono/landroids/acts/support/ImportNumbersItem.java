/*
 * Describes one list row with a title, a subtitle and a three-state control. The adapter inflates
 * the layout named by getLayoutRes, builds a ViewHolder that looks up the row's three views once,
 * and then calls bindViewHolder to copy the texts and the selection into them.
 */
package com.lorvono.landroids.acts.support;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateView;

import java.util.List;

public final class ImportNumbersItem extends BaseSection<ImportNumbersItem.ViewHolder> {
    public boolean selected3;
    public final String title;
    public final String subtitle;

    public ImportNumbersItem(String title, String subtitle) {
        // The title and subtitle go through a validation call before they are stored.
        StringFormatter.validate("", title, "", subtitle);
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.call_assistant_import_numbers_item;
    }

    @Override
    public ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        Preconditions.checkNotNull(view, StringDecryptor.decrypt(""));
        return new ViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(ItemAdapter adapter, ViewHolder holder, int position, List payloads) {
        ViewHolder viewHolder = (ViewHolder) holder;
        Preconditions.checkNotNull(viewHolder, StringDecryptor.decrypt(""));
        viewHolder.titleLabel.setText(title);
        viewHolder.subtitleLabel.setText(subtitle);
        // Selection maps inversely onto the view's state: an unselected row sets 1 and a selected
        // row sets 0.
        viewHolder.threeStateView.setState(!selected ? 1 : 0);
    }

    @Override
    public boolean equals(Object other) {
        // Equality is identity, so two items with the same texts are still different rows.
        return this == other;
    }

    @Override
    public int hashCode() {
        // Every instance returns the same hash, which stays consistent with identity equality
        // because equal items are the same object.
        return ImportNumbersItem.class.hashCode();
    }

    public static final class ViewHolder extends SelectableViewHolder2 {
        public final TextView titleLabel;
        public final TextView subtitleLabel;
        public final ThreeStateView threeStateView;

        public ViewHolder(View itemView, ItemAdapter<?> itemAdapter) {
            super(itemView, itemAdapter, false);
            Preconditions.checkNotNull(itemView, StringDecryptor.decrypt(""));

            // Each lookup is checked before the cast, so a layout missing any of these ids fails
            // here at construction rather than later during binding.
            View titleLabel = itemView.findViewById(R.id.title_label);
            Preconditions.checkNotNullValue(titleLabel, StringDecryptor.decrypt(""));
            this.titleLabel = (TextView) titleLabel;

            View subtitleLabel = itemView.findViewById(R.id.subtitle_label);
            Preconditions.checkNotNullValue(subtitleLabel, StringDecryptor.decrypt(""));
            this.subtitleLabel = (TextView) subtitleLabel;

            View threeStateView = itemView.findViewById(R.id.three_state_view);
            Preconditions.checkNotNullValue(threeStateView, StringDecryptor.decrypt(""));
            this.threeStateView = (ThreeStateView) threeStateView;
        }
    }
}
