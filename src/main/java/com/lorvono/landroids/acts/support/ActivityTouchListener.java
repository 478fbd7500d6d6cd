/*
 * Touch listener that forwards each touch on a view to PermissionGuideActivity.handleTouch with
 * the activity it was built for, and returns that result as the consumed flag.
 */
package com.lorvono.landroids.acts.support;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.oh.app.permission.PermissionGuideActivity;

public final class ActivityTouchListener implements View.OnTouchListener {
    public final PermissionGuideActivity activity;

    public ActivityTouchListener(PermissionGuideActivity activity) {
        this.activity = activity;
    }

    /**
     * The lint suppression covers a touch handler that does not call performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return PermissionGuideActivity.handleTouch(activity, v, event);
    }
}
