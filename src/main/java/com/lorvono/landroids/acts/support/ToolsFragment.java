/*
 * A fragment that inflates the tools screen layout and keeps the context it is attached to as an
 * Activity.
 */
package com.lorvono.landroids.acts.support;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oh.app.R;

public final class ToolsFragment extends FragmentRecord {
    public Activity activity;

    @Override
    public  View onCreateView(LayoutInflater inflater,
                                             ViewGroup container,
                                             Bundle savedInstanceState) {
        Preconditions.checkNotNull(inflater, StringDecryptor.decrypt(""));
        // attachToRoot is false because the fragment's container attaches the returned view
        // itself.
        View rootView = inflater.inflate(R.layout.fragment_main_tools1, container, false);
        StatusBarHelper statusBarHelper = StatusBarHelper.EMPTY;
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        Preconditions.checkNotNull(context, StringDecryptor.decrypt(""));
        super.onAttach(context);
        // Throws ClassCastException if the context is not an Activity; activity stays null until
        // onAttach runs.
        activity = (Activity) context;
    }
}
