package com.oh.accessibility;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;

import com.lorvono.landroids.acts.support.ConnectionRegistry;

/** The app's accessibility service: hands each accessibility event to the listeners of ConnectionRegistry. */
public class OHAccPartnerService extends AccessibilityService {
    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        ConnectionRegistry.dispatch(event);
    }

    @Override
    public void onInterrupt() {
    }
}
