package com.lorvono.landroids.acts.support;

import android.view.View;

public final class ItemClickHandler implements ItemAdapter.OnItemClickListener{
    public final AppManagerFragment fragment;

    public ItemClickHandler(AppManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onItemLongClick(View view, int position) {
        AppManagerFragment.onItemLongClick(this.fragment, view, position);
        return false;
    }

}
