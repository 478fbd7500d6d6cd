/*
 * Pages a fixed list of prebuilt views from homeMainView.childViews. The class only works when the
 * concrete subclass is a HomeMainDelegate, because every method casts this to it. Each page's key
 * object is the view itself, and isViewFromObject compares by identity.
 */
package com.lorvono.landroids.acts.support;

import android.view.View;
import android.view.ViewGroup;

public abstract class ViewPagerAdapter extends PageAdapter {
    public static final String TAG = Strings.decrypt("");

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Preconditions.checkNotNullParameter(container, Strings.decrypt(""));
        Object item = ((HomeMainDelegate) this).homeMainView.childViews.get(position);
        Preconditions.checkNotNullExpressionValue(item, Strings.decrypt(""));
        View v = (View) item;
        // A view that already has a parent is not added again, because ViewGroup.addView throws
        // for a child that already has a parent.
        if (v.getParent() == null) {
            container.addView(v);
        }
        return v;
    }

    @Override
    public int getCount() {
        // The page count follows the current size of childViews, so the pager must be notified
        // when that list changes.
        return ((HomeMainDelegate) this).homeMainView.childViews.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Preconditions.checkNotNullParameter(container, Strings.decrypt(""));
        Preconditions.checkNotNullParameter(object, Strings.decrypt(""));
        Preconditions.checkNotNullValue(Strings.decrypt(""), object);
        if (object instanceof View) {
            // Removes the view from the container, but childViews keeps it, so instantiateItem can
            // add the same view again later.
            container.removeView((View) object);
        }
    }

    @Override
    public boolean isViewFromObject(View v, Object o) {
        Preconditions.checkNotNullParameter(v, Strings.decrypt(""));
        Preconditions.checkNotNullParameter(o, Strings.decrypt(""));
        return v == o;
    }
}
