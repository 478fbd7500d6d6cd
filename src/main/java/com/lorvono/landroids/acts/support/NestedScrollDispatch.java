/*
 * Forwards nested scroll and fling events from a scrolling child to its ViewParent. It prefers the
 * AndroidX NestedScrollingParent2 and NestedScrollingParent3 interfaces and falls back to the
 * framework ViewParent methods only for touch scrolls (type 0, ViewCompat.TYPE_TOUCH). An
 * AbstractMethodError from a parent that lacks the framework method is caught, and the call then
 * returns false or does nothing.
 */
package com.lorvono.landroids.acts.support;

import android.view.View;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;

import androidx.core.view.NestedScrollingParent2;
import androidx.core.view.NestedScrollingParent3;

public final class NestedScrollDispatch {

    public static final String TAG = StringDecryptor.decrypt("");

    /**
     * A parent class written before these ViewParent methods existed throws AbstractMethodError;
     * the fling is then reported as not consumed.
     */
    public static boolean dispatchNestedFling(ViewParent parent, View target, float velocityX, float velocityY, boolean consumed) {
        try {
            return parent.onNestedFling(target, velocityX, velocityY, consumed);
        } catch (AbstractMethodError e) {
            String sb = StringDecryptor.decrypt("") +
                    parent +
                    StringDecryptor.decrypt("");
            return false;
        }
    }

    public static boolean dispatchNestedPreFling(ViewParent parent, View target, float velocityX, float velocityY) {
        try {
            return parent.onNestedPreFling(target, velocityX, velocityY);
        } catch (AbstractMethodError e) {
            String sb = StringDecryptor.decrypt("") +
                    parent +
                    StringDecryptor.decrypt("");
            return false;
        }
    }

    /**
     * Non-touch scrolls to a parent without NestedScrollingParent2 are dropped and leave consumed
     * unchanged.
     */
    public static void dispatchNestedPreScroll(ViewParent parent, View target, int dx, int dy, int[] consumed, int type) {
        if (parent instanceof NestedScrollingParent2) {
            ((NestedScrollingParent2) parent).onNestedPreScroll(target, dx, dy, consumed, type);
        } else if (type == 0) {
            try {
                parent.onNestedPreScroll(target, dx, dy, consumed);
            } catch (AbstractMethodError e) {
                String sb = StringDecryptor.decrypt("") +
                        parent +
                        StringDecryptor.decrypt("");
            }
        }
    }

    public static void dispatchNestedScroll(ViewParent parent, View target, int dxConsumed, int dyConsumed,
                                            int dxUnconsumed, int dyUnconsumed, int type, int[] consumed) {
        if (parent instanceof NestedScrollingParent3) {
            ((NestedScrollingParent3) parent).onNestedScroll(target, dxConsumed, dyConsumed,
                    dxUnconsumed, dyUnconsumed, type, consumed);
        } else {
            // Parents older than NestedScrollingParent3 cannot report how much they used, so all
            // unconsumed distance is added to consumed. For example, dyUnconsumed 30 with
            // consumed[1] at 0 gives 30. This happens before the type check, so it applies even
            // when the event is then dropped.
            consumed[0] += dxUnconsumed;
            consumed[1] += dyUnconsumed;
            if (parent instanceof NestedScrollingParent2) {
                ((NestedScrollingParent2) parent).onNestedScroll(target, dxConsumed, dyConsumed,
                        dxUnconsumed, dyUnconsumed, type);
            } else if (type == 0) {
                try {
                    parent.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
                } catch (AbstractMethodError e) {
                    String sb = StringDecryptor.decrypt("") +
                            parent +
                            StringDecryptor.decrypt("");
                }
            }
        }
    }

    public static void stopNestedScroll(ViewParent parent, View target, int type) {
        if (parent instanceof NestedScrollingParent2) {
            ((NestedScrollingParent2) parent).onStopNestedScroll(target, type);
        } else if (type == 0) {
            try {
                parent.onStopNestedScroll(target);
            } catch (AbstractMethodError e) {
                String sb = StringDecryptor.decrypt("") +
                        parent +
                        StringDecryptor.decrypt("");
            }
        }
    }

    /**
     * Passes the call straight to the parent without any fallback.
     */
    @Deprecated
    public static boolean sendAccessibilityEvent(ViewParent parent, View child, AccessibilityEvent event) {
        return parent.requestSendAccessibilityEvent(child, event);
    }

    /**
     * Returns false for non-touch scrolls to parents without NestedScrollingParent2, and when an
     * older parent lacks the method, so no nested scroll starts with them.
     */
    public static boolean startNestedScroll(ViewParent parent, View child, View target,
                                            int axes, int type) {
        if (parent instanceof NestedScrollingParent2) {
            return ((NestedScrollingParent2) parent).onStartNestedScroll(child, target, axes, type);
        } else if (type == 0) {
            try {
                return parent.onStartNestedScroll(child, target, axes);
            } catch (AbstractMethodError e) {
                String sb = StringDecryptor.decrypt("") +
                        parent +
                        StringDecryptor.decrypt("");
            }
        }
        return false;
    }
}
