package com.lorvono.landroids.acts.support;

import android.content.Context;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager subclass that allows enabling or disabling swipe/paging interactions.
 * When disabled, scrolling and touch events are ignored.
 */
public class ToggleViewPager extends ViewPager {

    public boolean pagingEnabled = true;

    /**
     * Constructor for programmatic creation.
     *
     * @param context The Android context
     */
    public ToggleViewPager(Context context) {
        super(context);
    }

    /**
     * Prevent horizontal scrolling if paging is disabled.
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        return pagingEnabled && super.canScrollHorizontally(direction);
    }

    /**
     * Prevent vertical scrolling if paging is disabled.
     */
    @Override
    public boolean canScrollVertically(int direction) {
        return pagingEnabled && super.canScrollVertically(direction);
    }

    /**
     * Ignore touch interception when paging is disabled.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onInterceptTouchEvent(event);
    }

    /**
     * Ignore touch events when paging is disabled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onTouchEvent(event);
    }

}
