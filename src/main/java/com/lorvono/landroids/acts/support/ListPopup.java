/*
 * Contract for a popup list that can be shown, dismissed and queried, exposing its ListView.
 */
package com.lorvono.landroids.acts.support;

import android.widget.ListView;

public interface ListPopup {
    void dismiss();

    ListView getListView();

    boolean isShowing();

    void show();
}
