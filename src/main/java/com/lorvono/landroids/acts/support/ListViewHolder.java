/*
 * Hands the ListView to the ListAutoScroller base and also keeps it in its own final field.
 */
package com.lorvono.landroids.acts.support;

import android.widget.ListView;

public class ListViewHolder extends ListAutoScroller {

    public final ListView listView;

    public ListViewHolder(ListView listView) {
        super(listView);
        this.listView = listView;
    }
}
