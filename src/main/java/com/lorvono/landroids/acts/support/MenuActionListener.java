/*
 * Receives click and long-click events on menu items of an active AppCompat ActionMode.
 */
package com.lorvono.landroids.acts.support;

import android.view.MenuItem;

import androidx.appcompat.view.ActionMode;

public interface MenuActionListener {
    void onMenuItemClicked(ActionMode actionMode, MenuItem item);

    void onMenuItemLongClicked(ActionMode actionMode, MenuItem item);
}
