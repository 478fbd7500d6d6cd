/*
 * Serves the call-assistant pages straight from the activity's fragments array: getCount returns
 * its size and getItem returns the entry at that position, so positions must be filled without
 * gaps from 0.
 */
package com.oh.app.mmodxules.callassistant.home;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lorvono.landroids.acts.support.FragmentStatePagerAdapterBase;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.lorvono.landroids.acts.support.Preconditions;

public final class CallAssistantPagerAdapter extends FragmentStatePagerAdapterBase {

    public final CallAssistantActivity activity;

    @Override
    public Fragment getItem(int i) {
        // SparseArray.get returns null for a key that was never set.
        Object obj = activity.fragments.get(i);
        Preconditions.checkExpressionValueIsNotNull(obj, StringDecryptor.decrypt(""));
        return (Fragment) obj;
    }

    @Override
    public int getCount() {
        return activity.fragments.size();
    }

    public CallAssistantPagerAdapter(FragmentManager fragmentManager, CallAssistantActivity activity) {
        super(fragmentManager, 1);
        this.activity = activity;
    }
}
