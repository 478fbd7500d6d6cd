/*
 * Attaches and detaches Material BadgeDrawables on a view. prepareBadgeDrawable sizes the badge to
 * the view's drawing rect and positions it. The badge then goes into its custom parent's
 * foreground or, if it has none, into the view's overlay, and detach undoes whichever was used.
 */
package com.lorvono.landroids.acts.support;

import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.badge.BadgeDrawable;

public class BadgeUtils {

    public static final boolean DEBUG;

    static {
        StringDecryptor.decrypt("");
        // DEBUG is fixed at false, so attaching without a custom parent always uses the overlay.
        DEBUG = false;
    }

    public static void prepareBadgeDrawable(BadgeDrawable badgeDrawable, View view,
                                            FrameLayout frameLayout) {
        Rect rect = new Rect();
        view.getDrawingRect(rect);
        badgeDrawable.setBounds(rect);
        badgeDrawable.updateBadgeCoordinates(view, frameLayout);
    }

    public static void attachBadgeDrawable(BadgeDrawable badgeDrawable, View view,
                                           FrameLayout frameLayout) {
        prepareBadgeDrawable(badgeDrawable, view, frameLayout);
        if (badgeDrawable.getCustomBadgeParent() != null) {
            badgeDrawable.getCustomBadgeParent().setForeground(badgeDrawable);
        }
        else if (!DEBUG) {
            view.getOverlay().add(badgeDrawable);
        }
        else {
            throw new IllegalArgumentException(StringDecryptor.decrypt(""));
        }
    }

    public static void detachBadgeDrawable(BadgeDrawable badgeDrawable, View view) {
        if (badgeDrawable == null) {
            return;
        }
        if (DEBUG || badgeDrawable.getCustomBadgeParent() != null) {
            badgeDrawable.getCustomBadgeParent().setForeground(null);
        } else {
            view.getOverlay().remove(badgeDrawable);
        }
    }

    /**
     * Sets rect to the box centred on (f, f2) with half-width f3 and half-height f4, truncating
     * each edge to int. Centre (10, 20) with halves (3, 4) gives left 7, top 16, right 13, bottom
     * 24.
     */
    public static void setRectAround(Rect rect, float f, float f2, float f3, float f4) {
        rect.set(
                (int) (f - f3),
                (int) (f2 - f4),
                (int) (f + f3),
                (int) (f2 + f4)
        );
    }

}
