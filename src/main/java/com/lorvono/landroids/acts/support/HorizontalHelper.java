/*
 * Answers RecyclerView's layout questions along the x axis. Child sizes, starts and ends include
 * decorations and margins, and the usable space is the width minus left and right padding. The
 * "InOther" methods answer the same questions along the y axis.
 */
package com.lorvono.landroids.acts.support;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** RecyclerView's OrientationHelper for a horizontal list. */
public class HorizontalHelper extends OrientationHelper {
    public HorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        super(layoutManager, null);
    }

    @Override
    public int getDecoratedMeasurement(View view) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Margins are added on top of the decorated width, so two children each 100 wide with 8 on
        // both sides take 232 in total.
        return layoutManager.getDecoratedMeasuredWidth(view) + params.leftMargin + params.rightMargin;
    }

    @Override
    public int getDecoratedMeasurementInOther(View view) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        return layoutManager.getDecoratedMeasuredHeight(view) + params.topMargin + params.bottomMargin;
    }

    @Override
    public int getStartAfterPadding() {
        return layoutManager.getPaddingLeft();
    }

    @Override
    public int getEndAfterPadding() {
        // Measured from the left edge: a width of 1080 with 32 right padding gives 1048.
        return layoutManager.getWidth() - layoutManager.getPaddingRight();
    }

    @Override
    public int getTotalSpace() {
        // Equals getEndAfterPadding minus getStartAfterPadding.
        return layoutManager.getWidth() - layoutManager.getPaddingLeft() - layoutManager.getPaddingRight();
    }

    @Override
    public void offsetChildren(int amount) {
        // Positive amounts move the children to the right.
        layoutManager.offsetChildrenHorizontal(amount);
    }

    @Override
    public int getDecoratedStart(View view) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Start moves left by the margin and end moves right by it, so the two span the full
        // getDecoratedMeasurement.
        return layoutManager.getDecoratedLeft(view) - params.leftMargin;
    }

    @Override
    public int getDecoratedEnd(View view) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        return layoutManager.getDecoratedRight(view) + params.rightMargin;
    }

    @Override
    public int getDecoratedEndInOther(View view) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        return layoutManager.getDecoratedBottom(view) + params.bottomMargin;
    }

    @Override
    public int getStartPadding() {
        return layoutManager.getPaddingLeft();
    }

    @Override
    public int getEndMargin() {
        // Returns the full width, with no padding taken off.
        return layoutManager.getWidth();
    }

    @Override
    public int getEndPadding() {
        return layoutManager.getPaddingRight();
    }

    @Override
    public int getDecoratedStartInOther(View view) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        return layoutManager.getDecoratedTop(view) - params.topMargin;
    }

    @Override
    public int getModeSize() {
        // Returns the MeasureSpec mode of the width, such as EXACTLY or AT_MOST.
        return layoutManager.getWidthMode();
    }
}
