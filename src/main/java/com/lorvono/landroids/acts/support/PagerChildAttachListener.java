/*
 * Watches every page a ViewPager2 attaches to its window. A child whose layout params are not
 * MATCH_PARENT in both width and height makes the attach throw IllegalStateException. Detachment
 * is ignored.
 */
package com.lorvono.landroids.acts.support;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public class PagerChildAttachListener implements RecyclerView.OnChildAttachStateChangeListener {
    public final ViewPager2 pager;

    public PagerChildAttachListener(ViewPager2 pager) {
        this.pager = pager;
    }

        @Override
        public void onChildViewAttachedToWindow(View view) {
            RecyclerView.LayoutParams mParams = (RecyclerView.LayoutParams) view.getLayoutParams();
            // Failing on either dimension is enough: a width of MATCH_PARENT with a height of
            // WRAP_CONTENT still throws.
            if (mParams.width != ViewGroup.LayoutParams.MATCH_PARENT
                    || mParams.height != ViewGroup.LayoutParams.MATCH_PARENT) {
                throw new IllegalStateException(Strings.decrypt(""));
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
        }
}
