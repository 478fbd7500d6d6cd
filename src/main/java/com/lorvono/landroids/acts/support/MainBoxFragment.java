/*
 * Fragment that inflates its box layout, pads the top by the status bar height so content starts
 * below the bar, and keeps the activity it is attached to.
 */
package com.lorvono.landroids.acts.support;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oh.app.R;

public final class MainBoxFragment extends BaseFragment {

    public Activity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Preconditions.checkNotNull(inflater, StringDecryptor.decrypt(""));

        final View view = inflater.inflate(R.layout.main_fragment_box, container, false);
        // Only the top padding is set; left, right and bottom are set to 0.
        view.setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);

        Preconditions.checkNotNullValue(view, StringDecryptor.decrypt(""));
        return view;
    }

    @Override
    public void onAttach(Context context) {
        Preconditions.checkNotNull(context, StringDecryptor.decrypt(""));

        super.onAttach(context);
        // The context must be an Activity, or the cast throws ClassCastException.
        activity = (Activity) context;
    }
}
