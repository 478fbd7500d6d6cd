/*
 * Keeps the MainActivity tab strip in step with the ViewPager. On page selection it tells the
 * page's fragment it is shown, if the fragment implements HomeCallbacks. It then clears the
 * selected state of every tab's TabItemView and sets it on the tab at the new position. The scroll
 * callbacks do nothing.
 */
package com.lorvono.landroids.acts.support;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.oh.app.hymain.MainActivity;

public final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    public final MainActivity activity;

    @Override
    public void onPageSelected(int position) {
        // position serves as both the fragment index and the tab index.
        Fragment fragment = this.activity.fragments.get(position);
        if (fragment instanceof HomeCallbacks) {
            ((HomeCallbacks) fragment).onPageShown();
        }

        // One tab is visited for each fragment, so the TabLayout needs at least that many tabs.
        int size = this.activity.fragments.size();

        // Clear the selection on every tab first.
        int index;
        int next;
        for (index = 0; index < size; index = next) {
            next = index + 1;
            TabLayout tabLayout = this.activity.tabLayout;
            // An unset tabLayout is reported through Preconditions.throwUninitializedProperty; the
            // throw null after it ends this path if that call returns.
            if (tabLayout == null) {
                Preconditions.throwUninitializedProperty(StringDecryptor.decrypt(""));
                throw null;
            }

            TabLayout.Tab tab = tabLayout.getTabAt(index);
            View view = tab != null ? tab.getCustomView() : null;
            // Every tab needs a custom view; a missing one throws NullPointerException, and a view
            // that is not a TabItemView fails the cast.
            if (view == null) {
                throw new NullPointerException(StringDecryptor.decrypt(""));
            }


            ((TabItemView) view).setUserSelected(false);


        }

        TabLayout selectedLayout = this.activity.tabLayout;
        if (selectedLayout == null) {
            Preconditions.throwUninitializedProperty(StringDecryptor.decrypt(""));
            throw null;
        }

        View selectedView;
        TabLayout.Tab selectedTab;

        // Clearing first and then setting leaves exactly one tab selected. For example, moving
        // from page 2 to page 0 clears tabs 0 to n-1 and then selects tab 0.
        selectedView = null;
        selectedTab = selectedLayout.getTabAt(position);
        if (selectedTab != null) {
            selectedView = selectedTab.getCustomView();
        }
        if (selectedView == null) {
            throw new NullPointerException(StringDecryptor.decrypt(""));
        }


        ((TabItemView) selectedView).setUserSelected(true);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public TabPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }
}
