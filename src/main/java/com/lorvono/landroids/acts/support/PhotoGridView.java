package com.lorvono.landroids.acts.support;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * A grid of checkable photos in sections (by age); it sums the size of the checked ones. The last constructor
 * argument marks the arguments left at their defaults (2: no attributes, 4: no default style).
 */
public final class PhotoGridView<T extends MediaFile> extends RecyclerView {
    public final ArrayList<Section<SelectableItem<T>>> sections = new ArrayList<>();
    public ItemAdapter<Section<SelectableItem<T>>> itemAdapter;

    public PhotoGridView(Context context, AttributeSet attrs, int defStyle, int defaults) {
        super(context, (defaults & 2) != 0 ? null : attrs, (defaults & 4) != 0 ? 0 : defStyle);
    }

    public final long getSelectedSize() {
        long size = 0;
        for (Section<SelectableItem<T>> section : sections) {
            for (SelectableItem<T> item : section.items) {
                if (item.selected) {
                    size += item.size;
                }
            }
        }
        return size;
    }
}
