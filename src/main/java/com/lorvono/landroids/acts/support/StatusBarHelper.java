/*
 * Adjusts an activity's status bar area. The status bar height is read once from system resources
 * when the class loads, falling back to 0 if the resource isn't found. from wraps an activity, and
 * each method returns the helper so calls can be chained. One method lets content draw behind a
 * transparent status bar; two others lay a strip the height of the status bar over the top of the
 * content view, one dimmed and one in a given colour.
 */
package com.lorvono.landroids.acts.support;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public final class StatusBarHelper {

    public static final StatusBarHelper EMPTY = null;

    public static final Object DIM_TAG = new Object();
    public static final Object COLOR_TAG = new Object();

    public static int statusBarHeight;

    static {
        // AppContextHolder2.app must be set before this class is first used.
        Resources res = AppContextHolder2.app.getResources();
        int statusBarId = res.getIdentifier(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""));
        statusBarHeight = statusBarId > 0 ? res.getDimensionPixelOffset(statusBarId) : 0;
    }

    public static final StatusBarHelper from(Activity context) {
        Preconditions.checkNotNull(context, StringDecryptor.decrypt(""));

        return new StatusBarHelper(context, null);
    }

    public final Activity activity;

    public StatusBarHelper(Activity activity, ConstructorMarker marker) {
        this.activity = activity;
    }

    public final StatusBarHelper addDimOverlay() {
        ViewGroup root = activity.findViewById(android.R.id.content);
        if (root == null) {
            return this;
        }

        // The tag lets repeated calls reuse the same overlay instead of stacking new ones; only
        // its colour is updated.
        View overlay = root.findViewWithTag(DIM_TAG);
        if (overlay == null) {
            overlay = new View(root.getContext());
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight
            );
            overlay.setLayoutParams(params);
            overlay.setTag(DIM_TAG);
            root.addView(overlay);
        }
        // Alpha 44 out of 255 is about 17 percent black.
        overlay.setBackgroundColor(Color.argb(44, 0, 0, 0));

        return this;
    }

    public final StatusBarHelper addColorOverlay(int color) {
        ViewGroup root = activity.findViewById(android.R.id.content);
        if (root == null) {
            return this;
        }

        View overlay = root.findViewWithTag(COLOR_TAG);
        if (overlay == null) {
            overlay = new View(root.getContext());
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight
            );
            overlay.setLayoutParams(params);
            overlay.setTag(COLOR_TAG);
            root.addView(overlay);
        }
        overlay.setBackgroundColor(color);

        return this;
    }

    public final StatusBarHelper makeStatusBarTransparent() {
        Window window = activity.getWindow();
        // LAYOUT_FULLSCREEN together with LAYOUT_STABLE lets content extend under the status bar,
        // which is the area the overlays and the statusBarHeight padding cover.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
        return this;
    }
}
