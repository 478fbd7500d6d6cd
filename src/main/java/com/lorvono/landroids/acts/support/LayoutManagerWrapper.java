package com.lorvono.landroids.acts.support;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class LayoutManagerWrapper {
    public RecyclerView.m layoutManager;

    public LayoutManagerWrapper(RecyclerView.m layoutManager) {
        this.layoutManager = layoutManager;
    }

    public int getChildCount() {
        return layoutManager.ᱵ();
    }

    public View getChildAt(int index) {
        return layoutManager.ㄘ(index);
    }

    public int getItemCount() {
        return layoutManager.ท();
    }

    public void detachAllViews() {
        for (int i = layoutManager.ᱵ() - 1; i >= 0; i--) {
            layoutManager.ೞ.䇩(i);
        }
    }


}
