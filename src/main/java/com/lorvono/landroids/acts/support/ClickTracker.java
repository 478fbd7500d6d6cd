package com.lorvono.landroids.acts.support;

import android.view.accessibility.AccessibilityEvent;

/** Hears the accessibility events an AccessibilityHelper receives. */
public interface ClickTracker {
    void onEvent(AccessibilityEvent event);
}
