/*
 * Represents one clipboard entry as a row in a RecyclerView list, showing its content, a formatted
 * timestamp and a checkbox. createViewHolder builds a ClipboardViewHolder that finds the three
 * child views once, and bindViewHolder fills them from the wrapped item and wires the click
 * listeners. A checkbox click copies the view's state into checked and then calls
 * onSelectionChanged. A click on the row hands this item to onClick. Equality and hashing depend
 * only on the wrapped item.
 */
package com.lorvono.landroids.acts.support;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.mmodxules.clipboard.data.ClipboardItemInfo;
import com.oh.app.view.CheckBoxLargeView;

import java.util.List;
import java.util.Objects;

public final class ClipboardItem extends BaseSection {

    /**
     * Holder from the most recent bindViewHolder call; it stays null until the row is first bound.
     */
    public ClipboardViewHolder holder;

    public final ClipboardItemInfo item;

    public final Function0<Unit> onSelectionChanged;

    public final Function1<ClipboardItem, Unit> onClick;

    /**
     * Selection is kept on the item rather than on the view, and bindViewHolder pushes it back
     * into the checkbox on every bind.
     */
    public boolean checked;

    public static final void onCheckBoxClicked(ClipboardItem $this, ClipboardViewHolder $receiver, View it){
        Preconditions.checkNotNull($this, StringDecryptor.decrypt(""));
        Preconditions.checkNotNull($receiver, StringDecryptor.decrypt(""));
        // The checked state is read from the view before the callback runs, so onSelectionChanged
        // already sees the updated value.
        $this.checked = $receiver.checkBox.checked;
        $this.onSelectionChanged.invoke();
    }

    @Override
    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        Preconditions.checkNotNull(adapter, StringDecryptor.decrypt(""));
        Preconditions.checkNotNull(holder, StringDecryptor.decrypt(""));
        ClipboardViewHolder $receiver =(ClipboardViewHolder) holder;
        this.holder = $receiver;
        $receiver.contentLabel.setText(this.item.content);
        $receiver.timeLabel.setText(ClipboardStore.INSTANCE.formatTime(this.item.timestamp));
        // A recycled holder may still show another item's checkbox state, so the state is always
        // restored from this item.
        $receiver.checkBox.setChecked(this.checked);
        // Listeners are reattached on each bind so that they capture this item and the holder it
        // is bound to now.
        $receiver.checkBox.setOnClickListener((view) -> {
            ClipboardItem.onCheckBoxClicked(this, $receiver, view);
        });
        $receiver.itemView.setOnClickListener((view) -> {
            ClipboardItem.onItemClicked(this, view);
        });
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        Preconditions.checkNotNull(view, StringDecryptor.decrypt(""));
        Preconditions.checkNotNull(adapter, StringDecryptor.decrypt(""));
        ClipboardViewHolder viewHolder = new ClipboardViewHolder(view, adapter);
        return viewHolder;
    }

    @Override
    @SuppressLint("NewApi")
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other == null) {
            return false;
        } else if (!Preconditions.equal(ClipboardItem.class, other.getClass())) {
            return false;
        } else {
            // Only item is compared, so two rows wrapping equal info are equal whatever their
            // checked state or callbacks; hashCode uses the same field to stay consistent.
            return other instanceof ClipboardItem ? Objects.equals(this.item, ((ClipboardItem)other).item) : false;
        }
    }

    @Override
    public int hashCode() {
        return this.item.hashCode();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_clipboard;
    }

    public ClipboardItem(ClipboardItemInfo item,
                         Function0<Unit>  onSelectionChanged,
                         Function1<? super ClipboardItem, Unit> onClick) {
        super();
        Preconditions.checkNotNull(item, StringDecryptor.decrypt(""));
        Preconditions.checkNotNull(onSelectionChanged, StringDecryptor.decrypt(""));
        Preconditions.checkNotNull(onClick, StringDecryptor.decrypt(""));
        this.item = item;
        this.onSelectionChanged = onSelectionChanged;
        // Narrowing the wildcard is harmless here, because a function that accepts any supertype
        // of ClipboardItem also accepts a ClipboardItem.
        this.onClick =(Function1<ClipboardItem, Unit>) onClick;
    }

    public static final void onItemClicked(ClipboardItem $this, View it){
        Preconditions.checkNotNull($this, StringDecryptor.decrypt(""));
        // The row passes itself, so one shared handler can tell which entry was clicked.
        $this.onClick.invoke($this);
    }

    public static final class ClipboardViewHolder extends SelectableViewHolder2 {
        public final TextView contentLabel;
        public final TextView timeLabel;
        public final CheckBoxLargeView checkBox;

        public ClipboardViewHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter, false);
            Preconditions.checkNotNull(view, StringDecryptor.decrypt(""));
            Preconditions.checkNotNull(adapter, StringDecryptor.decrypt(""));
            // Each child is looked up by id and null-checked before its cast, so a layout that
            // lacks an id fails when the holder is built rather than later during binding.
            View child = view.findViewById(R.id.content_label);
            Preconditions.checkExpressionNotNull(child, StringDecryptor.decrypt(""));
            this.contentLabel =(TextView) child;
            child = view.findViewById(R.id.time_label);
            Preconditions.checkExpressionNotNull(child, StringDecryptor.decrypt(""));
            this.timeLabel =(TextView) child;
            child = view.findViewById(R.id.checkbox);
            Preconditions.checkExpressionNotNull(child, StringDecryptor.decrypt(""));
            this.checkBox =(CheckBoxLargeView) child;
        }
    }
}
