package com.lorvono.landroids.acts.support;

import android.database.Cursor;

/** androidx's CursorAdapter: an adapter over the rows of a cursor. */
public abstract class BaseCursorAdapter implements CursorFilter.FilterOwner {
    public Cursor cursor;

    // Takes the new cursor and closes the old one.
    public void changeCursor(Cursor newCursor) {
        Cursor old = cursor;
        cursor = newCursor;
        if (old != null && old != newCursor) {
            old.close();
        }
    }

    public CharSequence convertToString(Cursor cursor) {
        return cursor == null ? "" : cursor.toString();
    }
}
