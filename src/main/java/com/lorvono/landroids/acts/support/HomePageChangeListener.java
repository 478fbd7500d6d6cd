/*
 * Page listener for a home pager: on each selection it first notifies the home view, then, when
 * the view holds at least two children, logs one of two analytics events depending on whether the
 * new page lies after or before the previous one. The previous page is kept in lastPosition
 * between calls.
 */
package com.lorvono.landroids.acts.support;

import androidx.viewpager.widget.ViewPager;

import com.oh.app.hymain.home.center.HomeMainView;

public final class HomePageChangeListener implements ViewPager.OnPageChangeListener {
    /**
     * Starts at 0, so a first selection of page 0 logs nothing and any higher first page counts as
     * forward.
     */
    public int lastPosition;
    public final HomeMainView homeView;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int value) {
    }

    @Override
    public void onPageSelected(int position) {
        HomeMainView.onPageChanged(homeView, position);
        // With fewer than two pages there is no direction to report, so nothing is logged.
        if (homeView.childViews.size() >= 2) {
            int lastPos = this.lastPosition;
            if (position > lastPos) {
                Analytics.logEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            } else if (position < lastPos) {
                Analytics.logEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }
        }
        // Updated on every selection, so the next comparison uses this page; reselecting the same
        // position logs nothing.
        lastPosition = position;
    }

    public HomePageChangeListener(HomeMainView homeView) {
        this.homeView = homeView;
    }
}
