/*
 * Base PagerAdapter whose subclasses supply the page count, page creation and removal, and the
 * view-to-object match; the other hooks do nothing or return null. notifyDataSetChanged first
 * notifies the optional observer field under the adapter's lock, then the PagerAdapter's own
 * observers.
 */
package com.lorvono.landroids.acts.support;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public abstract class PageAdapter extends PagerAdapter {

    public final DataSetObservable observable = new DataSetObservable();

    public void startUpdate(ViewGroup container) {
    }

     public abstract int getCount();

     public abstract Object instantiateItem(ViewGroup container, int position);

     public abstract void destroyItem(ViewGroup container, int position, Object object);

     public abstract boolean isViewFromObject(View view, Object object);

     public void finishUpdate(ViewGroup container) {
    }

     public void setPrimaryItem(ViewGroup container, int position, Object object) {
    }

     /**
      * -1 is PagerAdapter.POSITION_UNCHANGED, so every existing page is kept in place when the
      * data set changes.
      */
     public int getItemPosition(Object object) {
        return -1;
    }

     public void notifyDataSetChanged() {
        // The null check and the call run under the adapter's lock, so code that replaces observer
        // while holding the same lock cannot swap it between the two.
        synchronized(this) {
            if (this.observer != null) {
                this.observer.onChanged();
            }
        }
        super.notifyDataSetChanged();
    }

    /**
     * One extra observer, called before the base adapter's own; null means there is none.
     */
    public DataSetObserver observer;

     public CharSequence getPageTitle(int position) {
        return null;
    }

     /**
      * No state is saved, so after recreation the pages come only from the adapter.
      */
     public Parcelable saveState() {
        return null;
    }

     public void restoreState(Parcelable state, ClassLoader loader) {
    }
}
