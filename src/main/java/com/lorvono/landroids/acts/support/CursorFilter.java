/*
 * Filters a cursor adapter's rows. performFiltering queries with the typed text and packs the
 * returned cursor into the results, and publishResults hands a new cursor to the owner. The owner
 * is cast to both CursorAdapterBridge and BaseCursorAdapter, so it must be both or a
 * ClassCastException follows.
 */
package com.lorvono.landroids.acts.support;

import android.database.Cursor;
import android.view.View;
import android.widget.Filter;

public class CursorFilter extends Filter {
    public FilterOwner owner;

    public interface FilterOwner {
    }

    public CursorFilter(FilterOwner owner) {
        this.owner = owner;
    }

    @Override
    public CharSequence convertResultToString(Object resultValue) {
        CursorAdapterBridge bridge = (CursorAdapterBridge) owner;
        return bridge.convertToString((Cursor) resultValue);
    }

    @Override
    public Filter.FilterResults performFiltering(CharSequence constraint) {
        CursorAdapterBridge bridge = (CursorAdapterBridge) owner;
        if (bridge == null) {
            throw null;
        }
        // A null constraint is queried as an empty string.
        String query = constraint == null ? "" : constraint.toString();
        Cursor cursor = null;
        // The query runs only while the anchor view and its window are both visible; otherwise the
        // results are empty.
        if (bridge.anchorView.getVisibility() == View.VISIBLE && bridge.anchorView.getWindowVisibility() == View.VISIBLE) {
            try {
                cursor = bridge.query(bridge.queryArgs, query, 50);
                if (cursor != null) {
                    // Calling getCount makes the cursor do its counting here, during filtering,
                    // before the results are published.
                    cursor.getCount();
                }
            } catch (RuntimeException e) {
                StringCodec.decode("");
            }
        }
        FilterResults results = new FilterResults();
        if (cursor != null) {
            results.count = cursor.getCount();
            results.values = cursor;
        } else {
            results.count = 0;
            results.values = null;
        }
        return results;
    }

    @Override
    public void publishResults(CharSequence constraint, Filter.FilterResults results) {
        FilterOwner currentOwner = owner;
        Cursor oldCursor = ((BaseCursorAdapter) currentOwner).cursor;
        Object cursorObj = results.values;
        // Null results keep the current cursor, and the same cursor is never swapped in again.
        if (cursorObj != null && cursorObj != oldCursor) {
            ((CursorAdapterBridge) currentOwner).changeCursor((Cursor) cursorObj);
        }
    }
}
