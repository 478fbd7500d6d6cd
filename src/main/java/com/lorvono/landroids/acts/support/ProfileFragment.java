/*
 * Inflates the profile layout, pads it below the status bar and hands the view to a
 * ProfileViewHolder that sets up its rows.
 */
package com.lorvono.landroids.acts.support;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oh.app.R;

/** The profile tab: its rows are wired by ProfileViewHolder. */
public final class ProfileFragment extends BaseFragment {
    public ProfileViewHolder viewHolder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Preconditions.checkNotNull(inflater, StringDecryptor.decrypt(""));
        View view = inflater.inflate(R.layout.fragment_main_profile, container, false);
        view.setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        // The cast requires the fragment to sit in a BaseActivity; otherwise ClassCastException is
        // thrown.
        viewHolder = new ProfileViewHolder((BaseActivity) getActivity(), view);
        return view;
    }
}
