package com.lorvono.landroids.acts.support;

/** Told by a junk category when the selection below it changed: the screen refreshes its list and button. */
public interface RefreshListener {
    void onRefresh();
}
