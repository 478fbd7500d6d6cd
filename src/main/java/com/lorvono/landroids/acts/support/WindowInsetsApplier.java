/*
 * Passes window insets to a compat callback and remembers the last insets seen. Before API 30 it
 * also feeds a listener stored on the host view and skips re-requesting insets when they are
 * unchanged.
 */
package com.lorvono.landroids.acts.support;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import androidx.core.R;
import androidx.core.view.WindowInsetsCompat;

public class WindowInsetsApplier implements View.OnApplyWindowInsetsListener {
    public final InsetsCallback callback;
    public final View hostView;
    public WindowInsetsCompat lastInsets;

    public WindowInsetsApplier(View hostView, InsetsCallback callback) {
        this.hostView = hostView;
        this.callback = callback;
        this.lastInsets = null;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        WindowInsetsCompat compat = WindowInsetsCompat.toWindowInsetsCompat(insets, v);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // Before API 30, the listener stored under the insets-animation tag on the host view
            // also receives the raw insets, with hostView passed as its view.
            View.OnApplyWindowInsetsListener listener = (View.OnApplyWindowInsetsListener) this.hostView.getTag(R.id.tag_window_insets_animation_callback);
            if (listener != null) {
                listener.onApplyWindowInsets(this.hostView, insets);
            }
            // Unchanged insets still reach the callback, but lastInsets stays as it is and no new
            // apply pass is requested. The first call never matches because lastInsets starts
            // null.
            if (compat.equals(this.lastInsets)) {
                WindowInsetsCompat result = this.callback.onApplyInsets(v, compat);
                return result.toWindowInsets();
            }
        }
        this.lastInsets = compat;
        WindowInsetsCompat result = this.callback.onApplyInsets(v, compat);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return result.toWindowInsets();
        }
        // Below API 30, a changed set of insets also asks v to apply insets again.
        ViewCompatHelper.requestApplyInsets(v);
        return result.toWindowInsets();
    }
}
