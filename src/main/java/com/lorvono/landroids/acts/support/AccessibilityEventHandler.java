package com.lorvono.landroids.acts.support;

import android.view.accessibility.AccessibilityEvent;

/** Passes the accessibility service's events to an AccessibilityHelper, on the helper's event handler. */
public class AccessibilityEventHandler {
    public final AccessibilityHelper helper;

    public AccessibilityEventHandler(AccessibilityHelper helper) {
        this.helper = helper;
    }

    public void onEvent(AccessibilityEvent event) {
        AccessibilityHelper.AccessibilityEventRunnable runnable = helper.eventRunnable;
        runnable.mEventInfo = event;
        runnable.mEventHandler.post(runnable);
    }
}
