package com.lorvono.landroids.acts.support;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

/** androidx's OnApplyWindowInsetsListener: applies window insets to a view and returns what is left. */
public interface InsetsCallback {
    WindowInsetsCompat onApplyInsets(View view, WindowInsetsCompat insets);
}
