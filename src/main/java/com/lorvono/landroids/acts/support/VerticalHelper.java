/*
 * Answers OrientationHelper's measurement questions for a vertical RecyclerView, where the main
 * axis is height and top/bottom and the other axis is width and left/right. Each decorated size or
 * edge includes the view's item decorations plus the margins in its RecyclerView.LayoutParams.
 * Space limits come from the layout manager's height less its top and bottom padding.
 */
package com.lorvono.landroids.acts.support;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** RecyclerView's OrientationHelper for a vertical list. */
public class VerticalHelper extends OrientationHelper {
    public VerticalHelper(RecyclerView.LayoutManager layoutManager) {
        super(layoutManager, null);
    }

    @Override
    public int getDecoratedMeasurement(View view) {
        // The cast expects RecyclerView.LayoutParams; any other params type throws
        // ClassCastException.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Example: a decorated height of 100 with top margin 8 and bottom margin 4 gives 112.
        return layoutManager.getDecoratedMeasuredHeight(view) + params.topMargin + params.bottomMargin;
    }

    @Override
    public int getDecoratedMeasurementInOther(View view) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        return layoutManager.getDecoratedMeasuredWidth(view) + params.leftMargin + params.rightMargin;
    }

    @Override
    public int getStartAfterPadding() {
        return layoutManager.getPaddingTop();
    }

    @Override
    public int getEndAfterPadding() {
        // With height 800, top padding 16 and bottom padding 24, this returns 776, and
        // getTotalSpace returns 760.
        return layoutManager.getHeight() - layoutManager.getPaddingBottom();
    }

    @Override
    public int getTotalSpace() {
        return layoutManager.getHeight() - layoutManager.getPaddingTop() - layoutManager.getPaddingBottom();
    }

    @Override
    public void offsetChildren(int amount) {
        // A positive amount moves every child down, a negative one moves them up.
        layoutManager.offsetChildrenVertical(amount);
    }

    @Override
    public int getDecoratedStart(View view) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Start subtracts the top margin and end adds the bottom margin, so end minus start equals
        // getDecoratedMeasurement.
        return layoutManager.getDecoratedTop(view) - params.topMargin;
    }

    @Override
    public int getDecoratedEnd(View view) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        return layoutManager.getDecoratedBottom(view) + params.bottomMargin;
    }

    @Override
    public int getDecoratedEndInOther(View view) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        return layoutManager.getDecoratedRight(view) + params.rightMargin;
    }

    @Override
    public int getStartPadding() {
        return layoutManager.getPaddingTop();
    }

    @Override
    public int getEndMargin() {
        // The full height with no padding removed, unlike getEndAfterPadding.
        return layoutManager.getHeight();
    }

    @Override
    public int getEndPadding() {
        return layoutManager.getPaddingBottom();
    }

    @Override
    public int getDecoratedStartInOther(View view) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        return layoutManager.getDecoratedLeft(view) - params.leftMargin;
    }

    @Override
    public int getModeSize() {
        // The height MeasureSpec mode; UNSPECIFIED means the list's height is not bounded by its
        // parent.
        return layoutManager.getHeightMode();
    }
}
