package com.lorvono.landroids.acts.support;

/** Told by a list item when its check box was tapped, so that the screen can update its totals. */
public interface ClickCallback {
    void onSelectionChanged();
}
