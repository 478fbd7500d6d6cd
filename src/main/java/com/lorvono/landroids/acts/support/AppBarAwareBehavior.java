/*
 * Lays out and measures a CoordinatorLayout child relative to an AppBarLayout found among its
 * dependencies, and lifts the child up by an offset that grows as the app bar scrolls. layoutChild
 * builds a frame below the app bar from the parent padding, the child margins and the horizontal
 * system insets. It places the child in that frame by gravity, then subtracts
 * computeVerticalOffset. onMeasureChild gives match_parent and wrap_content children the height
 * beside the app bar plus its scroll range. The two Rect fields are reused as scratch space on
 * each layout pass, and lastOffset keeps the result of the latest one.
 */
package com.lorvono.landroids.acts.support;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import java.util.List;

public abstract class AppBarAwareBehavior
        extends OffsetBehavior<View> {
    /**
     * Largest upward shift in pixels; while it is 0, computeVerticalOffset returns 0 without
     * looking at the dependency.
     */
    public int maxOffset;
    /**
     * Scratch rect filled on each layout pass with the frame the child may occupy.
     */
    public final Rect childRect = new Rect();
    /**
     * Scratch rect that receives the gravity-placed bounds computed from childRect.
     */
    public final Rect outRect = new Rect();
    /**
     * Written at the end of every layoutChild call: the child's top minus the app bar's bottom
     * before the scroll shift, or 0 when no app bar was found.
     */
    public int lastOffset = 0;

    public AppBarAwareBehavior() {
    }

    public AppBarAwareBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Maps the app bar's scroll state to a shift between 0 and maxOffset. For example, with no
     * down-nested range, a total scroll range of 300, a dependency value of -150 and maxOffset 40,
     * the ratio is 1 - 150/300 = 0.5 and the result is 20.
     */
    public final int computeVerticalOffset(View dependency) {
        if (this.maxOffset == 0) {
            return 0;
        }
        float ratio = 0.0F;
        // Any dependency that is not an AppBarLayout leaves the ratio at 0, so the offset is 0.
        if ((dependency instanceof AppBarLayout)) {
            AppBarLayout appBarLayout = (AppBarLayout) dependency;
            int totalScrollRange = appBarLayout.getTotalScrollRange();
            int downNestedPreScrollRange = appBarLayout.getDownNestedPreScrollRange();
            int dependencyValue;

            CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) appBarLayout
                    .getLayoutParams();
            CoordinatorLayout.Behavior behavior = lp.mBehavior;
            // With a different behavior the value stays 0, so when the range difference is nonzero
            // the ratio is 1 and the full maxOffset applies.
            if ((behavior instanceof AppBarLayout.BaseBehavior)) {
                AppBarLayout.BaseBehavior abb = (AppBarLayout.BaseBehavior) behavior;
                dependencyValue = abb.ᒸ();
            } else {
                dependencyValue = 0;
            }
            // Fraction of the app bar scrolled beyond its down-nested pre-scroll range
            if (downNestedPreScrollRange == 0
                    || totalScrollRange + dependencyValue > downNestedPreScrollRange) {
                int a = totalScrollRange - downNestedPreScrollRange;
                // Guards the division when the total scroll range equals the down-nested range.
                if (a != 0) {
                    ratio = 1.0F + (float) dependencyValue / a;
                }
            }
        }
        // The float-to-int cast truncates toward zero before the result is bounded by 0 and
        // maxOffset.
        int offset = (int) (ratio * maxOffset);
        return CoreUtils.Helpers.clamp(offset, 0, maxOffset);
    }

    @Override
    public void layoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        int verticalOffset;
        List<View> dependencies = parent.㶂(child);
        View appBar = ((AppBarLayout.ScrollingViewBehavior) this).findFirstDependency(dependencies);
        if (appBar != null) {
            CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) child
                    .getLayoutParams();

            Rect childRect = this.childRect;
            // The frame starts at the app bar's bottom, and its bottom edge is pushed down by the
            // same amount. This lets a child that was measured taller in onMeasureChild fit inside
            // it.
            childRect.set(parent.getPaddingLeft() + lp.leftMargin,
                    appBar.getBottom() + lp.topMargin,
                    parent.getWidth() - parent.getPaddingRight() - lp.rightMargin,
                    parent.getHeight() + appBar.getBottom() - parent.getPaddingBottom()
                            - lp.bottomMargin);

            final SystemWindowInsets appBarInsets = parent.getLastWindowInsets();

            // The insets are applied only when the parent takes them and the child does not handle
            // them itself.
            if (appBarInsets != null
                    && parent.getFitsSystemWindows()
                    && !child.getFitsSystemWindows()) {
                // Inset the rect by the left and right system insets
                childRect.left += appBarInsets.getSystemWindowInsetLeft();
                childRect.right -= appBarInsets.getSystemWindowInsetRight();
            }
            Rect outRect = this.outRect;
            int gravity = lp.䅔;
            // A gravity of 0 means none was set, so the child falls back to its top-start corner.
            if (gravity == 0) {
                gravity = Gravity.START | Gravity.TOP;
            }
            Gravity.apply(gravity, child.getMeasuredWidth(), child.getMeasuredHeight(),
                    childRect, outRect, layoutDirection);

            final int offset = computeVerticalOffset(appBar);

            // Only the vertical edges move, so the child keeps its measured size while being
            // lifted by the scroll offset.
            child.layout(outRect.left,
                    outRect.top - offset,
                    outRect.right,
                    outRect.bottom - offset);

            // The stored gap leaves out the scroll offset and reflects only the top margin and the
            // gravity placement.
            verticalOffset = outRect.top - appBar.getBottom();
        } else {
            // Without an app bar dependency, let the parent lay the child out
            parent.ᶙ(child, layoutDirection);
            verticalOffset = 0;
        }

        lastOffset = verticalOffset;
    }

    @Override
    public boolean onMeasureChild(CoordinatorLayout parent, View child, int parentWidthMeasureSpec,
                                  int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        final int childLpHeight = child.getLayoutParams().height;
        // Children with a fixed height return false below, which leaves their measurement to the
        // parent.
        if (childLpHeight == ViewGroup.LayoutParams.MATCH_PARENT
                || childLpHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {
            // If the child's height is set to match_parent/wrap_content then measure it
            // with the height available next to the app bar
            AppBarLayout appBar = ((AppBarLayout.ScrollingViewBehavior) this).findFirstDependency(parent.㶂(child));
            if (appBar != null) {
                // With an UNSPECIFIED spec the size is usually 0, which sends control to the
                // parent-height fallback.
                int availableHeight = View.MeasureSpec.getSize(parentHeightMeasureSpec);
                if (availableHeight > 0) {
                    // An app bar that fits system windows draws under the insets, so their height
                    // is added back to the space.
                    if (appBar.getFitsSystemWindows()) {
                        final SystemWindowInsets parentInsets = parent.getLastWindowInsets();
                        if (parentInsets != null) {
                            availableHeight +=
                                    parentInsets.getSystemWindowInsetTop()
                                            + parentInsets.getSystemWindowInsetBottom();
                        }
                    }
                } else {
                    // If the maximum height isn't set, use the parent
                    availableHeight = parent.getHeight();
                }

                // The child may be as tall as the space minus the app bar plus everything the app
                // bar can scroll away. For example, 1000 + 200 - 256 = 944 pixels.
                int height =
                        availableHeight + appBar.getTotalScrollRange() - appBar.getMeasuredHeight();

                final int heightMeasureSpec;
                if (childLpHeight == ViewGroup.LayoutParams.MATCH_PARENT) {
                    heightMeasureSpec =
                            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
                } else {
                    // wrap_content may use up to the computed height
                    heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST);
                }

                parent.ԅ(child, parentWidthMeasureSpec, widthUsed, heightMeasureSpec,
                        heightUsed);
                // Returning true tells CoordinatorLayout that the child has already been measured.
                return true;
            }
        }
        return false;
    }

}
