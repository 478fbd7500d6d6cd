/*
 * Tests a child view's start and end edges against the parent's start and end using bit-flag
 * rules. A Callback supplies every coordinate and child lookup. A single Bounds instance is
 * overwritten on each check, so calls share that state and must not overlap. checkBounds tests one
 * view, while findViewInRange walks children by index and picks one using a preferred rule set and
 * an acceptable one.
 */
package com.lorvono.landroids.acts.support;

import android.view.View;

public class ViewBoundsCheck {

    public final Callback callback;

    public ViewBoundsCheck.Bounds boundsFlags;

    public ViewBoundsCheck(Callback callback) {
        this.callback = callback;
        this.boundsFlags = new ViewBoundsCheck.Bounds();
    }

    /**
     * Returns false when i is 0. Otherwise it returns true only if every non-empty 3-bit group in
     * i accepts the comparison result for its edge pair.
     */
    public boolean checkBounds(View view, int i) {
        ViewBoundsCheck.Bounds bounds = this.boundsFlags;
        int parentStart = this.callback.getParentStart();
        int parentEnd = this.callback.getParentEnd();
        int childStart = this.callback.getChildStart(view);
        int childEnd = this.callback.getChildEnd(view);
        bounds.parentStart = parentStart;
        bounds.parentEnd = parentEnd;
        bounds.childStart = childStart;
        bounds.childEnd = childEnd;
        boolean z = false;
        if (i != 0) {
            ViewBoundsCheck.Bounds bounds2 = this.boundsFlags;
            bounds2.flags = 0;
            bounds2.flags |= i;
            // Example: parent 0..100, child 10..50 and flags 24579 (3 | 6<<12). compare(10, 0) is
            // 1, which lies within 3, and compare(50, 100) is 4, which shifts to 16384 and lies
            // within 24576, so the view passes as lying inside the parent.
            if (((bounds2.flags & 7) != 0 && (bounds2.flags & bounds2.compare(bounds2.childStart, bounds2.parentStart) << 0) == 0) || ((bounds2.flags & 112) != 0 && (bounds2.flags & (bounds2.compare(bounds2.childStart, bounds2.parentEnd) << 4)) == 0) || ((bounds2.flags & 1792) != 0 && (bounds2.flags & (bounds2.compare(bounds2.childEnd, bounds2.parentStart) << 8)) == 0) || ((bounds2.flags & 28672) != 0 && (bounds2.flags & (bounds2.compare(bounds2.childEnd, bounds2.parentEnd) << 12)) == 0)) {
                z = false;
            } else {
                z = true;
            }
        }
        return z;
    }

    /**
     * Walks indices from i toward i2, excluding i2, stepping +1 or -1. It returns the first child
     * matching i3 at once; otherwise it returns the last child that matched i4, or null if none
     * did or if i equals i2. Example: i 5 and i2 0 visit 5, 4, 3, 2, 1.
     */
    public View findViewInRange(int i, int i2, int i3, int i4) {
        int parentStart = this.callback.getParentStart();
        int parentEnd = this.callback.getParentEnd();
        int i5 = 1;
        if (i2 <= i) {
            i5 = -1;
        }
        View view = null;
        while (i != i2) {
            View childAt = this.callback.getChildAt(i);
            int childStart = this.callback.getChildStart(childAt);
            int childEnd = this.callback.getChildEnd(childAt);
            ViewBoundsCheck.Bounds bounds = this.boundsFlags;
            bounds.parentStart = parentStart;
            bounds.parentEnd = parentEnd;
            bounds.childStart = childStart;
            bounds.childEnd = childEnd;
            if (i3 != 0) {
                bounds.flags = 0;
                bounds.flags |= i3;
                if (((bounds.flags & 7) == 0 || (bounds.flags & bounds.compare(bounds.childStart, bounds.parentStart) << 0) != 0) && ((bounds.flags & 112) == 0 || (bounds.flags & (bounds.compare(bounds.childStart, bounds.parentEnd) << 4)) != 0) && ((bounds.flags & 1792) == 0 || (bounds.flags & (bounds.compare(bounds.childEnd, bounds.parentStart) << 8)) != 0) && ((bounds.flags & 28672) == 0 || (bounds.flags & (bounds.compare(bounds.childEnd, bounds.parentEnd) << 12)) != 0)) {
                    return childAt;
                }
            }
            if (i4 != 0) {
                ViewBoundsCheck.Bounds bounds2 = this.boundsFlags;
                bounds2.flags = 0;
                bounds2.flags |= i4;
                if (((bounds2.flags & 7) == 0 || (bounds2.flags & bounds2.compare(bounds2.childStart, bounds2.parentStart) << 0) != 0) && ((bounds2.flags & 112) == 0 || (bounds2.flags & (bounds2.compare(bounds2.childStart, bounds2.parentEnd) << 4)) != 0) && ((bounds2.flags & 1792) == 0 || (bounds2.flags & (bounds2.compare(bounds2.childEnd, bounds2.parentStart) << 8)) != 0) && ((bounds2.flags & 28672) == 0 || (bounds2.flags & (bounds2.compare(bounds2.childEnd, bounds2.parentEnd) << 12)) != 0)) {
                    view = childAt;
                }
            }
            i += i5;
        }
        return view;
    }

    public interface Callback {
        View getChildAt(int i);

        int getChildEnd(View view);

        int getChildStart(View view);

        int getParentEnd();

        int getParentStart();
    }

    /**
     * Holds the latest edge coordinates and the active flag rules; the enclosing check methods
     * write these fields before each test.
     */
    public static class Bounds {
        public int childEnd;
        public int childStart;
        public int flags = 0;
        public int parentEnd;
        public int parentStart;

        /**
         * Encodes the comparison as one bit, 1 for greater, 2 for equal and 4 for less, so a flag
         * group can accept several outcomes; for example, 3 means greater or equal.
         */
        public int compare(int i, int i2) {
            if (i > i2) {
                return 1;
            }
            if (i == i2) {
                return 2;
            }
            return 4;
        }

        // Each 3-bit group of flags lists the comparison results accepted for one child/parent edge pair
        public boolean matchesFlags() {
            if ((flags & 7) != 0 && (flags & compare(childStart, parentStart) << 0) == 0) {
                return false;
            }
            if ((flags & 112) != 0 && (flags & compare(childStart, parentEnd) << 4) == 0) {
                return false;
            }
            if ((flags & 1792) != 0 && (flags & compare(childEnd, parentStart) << 8) == 0) {
                return false;
            }
            return (flags & 28672) == 0 || (flags & compare(childEnd, parentEnd) << 12) != 0;
        }
    }
}
