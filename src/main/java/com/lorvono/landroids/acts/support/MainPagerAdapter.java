/*
 * Pages through the main activity's fragment list with behavior 1, so only the page on screen is
 * resumed and the others are capped at STARTED. getItem and getCount both read the activity's list
 * directly, which keeps them in step with it.
 */
package com.lorvono.landroids.acts.support;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.oh.app.hymain.MainActivity;

public final class MainPagerAdapter extends FragmentStatePagerAdapterBase {
    public final MainActivity activity;

    @Override
    public Fragment getItem(int position) {
        Object value = activity.fragments.get(position);
        // Fails fast if the list holds null at this position.
        Preconditions.checkNotNullValue(value, Strings.decrypt(""));
        return (Fragment) value;
    }

    @Override
    public int getCount() {
        return activity.fragments.size();
    }

    public MainPagerAdapter(FragmentManager fragmentManager, MainActivity activity) {
        super(fragmentManager, 1);
        this.activity = activity;
    }
}
