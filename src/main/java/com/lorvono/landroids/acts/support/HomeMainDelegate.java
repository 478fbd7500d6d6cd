/*
 * Pager adapter that stores the HomeMainView passed to its constructor and adds no other behavior.
 */
package com.lorvono.landroids.acts.support;

import com.oh.app.hymain.home.center.HomeMainView;

public final class HomeMainDelegate extends ViewPagerAdapter {

    public final HomeMainView homeMainView;

    public HomeMainDelegate(HomeMainView homeMainView) {
        this.homeMainView = homeMainView;
    }
}
