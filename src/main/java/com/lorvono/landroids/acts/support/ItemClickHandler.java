/*
 * Forwards a long click on a list item to the fragment's static handler, passing the fragment,
 * null for the second argument, and the clicked position.
 */
package com.lorvono.landroids.acts.support;

import android.view.View;

public final class ItemClickHandler implements ItemAdapter.OnItemLongClickListener {
    public final AppManagerFragment fragment;

    public ItemClickHandler(AppManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemLongClick(int position) {
        AppManagerFragment.onItemLongClick(this.fragment, null, position);
    }

}
