package com.lorvono.landroids.acts.support;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Section headers of a PhotoGridView take a full row of three, photos one cell.
 */
public final class PhotoSpanLookup extends GridLayoutManager.SpanSizeLookup {
    public final PhotoGridView<?> grid;

    public PhotoSpanLookup(PhotoGridView<?> grid) {
        this.grid = grid;
    }

    @Override
    public int getSpanSize(int position) {
        return grid.itemAdapter != null && grid.itemAdapter.getItem(position) instanceof Section ? 3 : 1;
    }
}
