/*
 * Applies a window layout type and the overlap-anchor setting to a PopupWindow. On API 23 and up
 * it calls the public setters, and on older versions it reaches the members by reflection. Each
 * looked-up member is cached in a static field, with a flag recording that the lookup was
 * attempted. Failures are swallowed, so the call simply has no effect.
 */
package com.lorvono.landroids.acts.support;

import android.os.Build;
import android.widget.PopupWindow;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class PopupWindowHelper {
    public static Method windowLayoutTypeMethod;
    public static Field overlapAnchorField;
    public static boolean overlapFieldResolved;
    public static boolean layoutTypeResolved;

    public static final String DECODED_TEXT = StringDecryptor.decrypt("");

    public static void setWindowLayoutType(PopupWindow popupWindow, int windowType) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            popupWindow.setWindowLayoutType(windowType);
            return;
        }
        if (!layoutTypeResolved) {
            try {
                windowLayoutTypeMethod = PopupWindow.class.getDeclaredMethod(StringDecryptor.decrypt(""), Integer.TYPE);
                windowLayoutTypeMethod.setAccessible(true);
            } catch (Exception e) {
            }
            // Marked resolved even when the lookup threw, so a missing method is not searched for
            // again and later calls do nothing.
            layoutTypeResolved = true;
        }
        if (windowLayoutTypeMethod != null) {
            try {
                windowLayoutTypeMethod.invoke(popupWindow, Integer.valueOf(windowType));
            } catch (Exception e2) {
            }
        }
    }

    public static void setOverlapAnchor(PopupWindow popupWindow, boolean overlapAnchor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            popupWindow.setOverlapAnchor(overlapAnchor);
            return;
        }
        if (!overlapFieldResolved) {
            try {
                overlapAnchorField = PopupWindow.class.getDeclaredField(StringDecryptor.decrypt(""));
                overlapAnchorField.setAccessible(true);
                // Only NoSuchFieldException is caught here. Any other exception from the lookup
                // propagates and leaves the flag false, so the next call retries.
                overlapFieldResolved = true;
            } catch (NoSuchFieldException e) {
                StringDecryptor.decrypt("");
                overlapFieldResolved = true;
            }
        }
        if (overlapAnchorField != null) {
            try {
                // An access error is caught and ignored, leaving the popup unchanged.
                overlapAnchorField.set(popupWindow, Boolean.valueOf(overlapAnchor));
            } catch (IllegalAccessException e2) {
                StringDecryptor.decrypt("");
            }
        }
    }
}
