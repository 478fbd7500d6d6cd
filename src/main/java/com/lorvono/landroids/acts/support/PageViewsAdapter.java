/*
 * Serves a ViewPager's pages straight from a list of ready-made views: each page's key object is
 * the view itself, added to the pager's container when the pager asks for its position and removed
 * when the pager drops it.
 */
package com.lorvono.landroids.acts.support;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pages a ViewPager through a fixed list of views, one view per page.
 */
public final class PageViewsAdapter extends PagerAdapter {
    public final List<View> views;

    public PageViewsAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The identity test works because instantiateItem returns the very view it added as the
        // page's key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing the view lets the same instance be added again when the page comes back, since
        // a view that still has a parent cannot be added.
        container.removeView((View) object);
    }
}
