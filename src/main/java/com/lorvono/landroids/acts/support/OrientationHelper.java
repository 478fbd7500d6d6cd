/*
 * Abstract per-axis measurements and offsets for a RecyclerView.LayoutManager. createHelper picks
 * a horizontal or vertical subclass, so callers can use start, end, padding and space values
 * without branching on orientation.
 */
package com.lorvono.landroids.acts.support;

import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public abstract class OrientationHelper {

    public final RecyclerView.LayoutManager layoutManager;

    /**
     * Integer.MIN_VALUE marks that no total space has been recorded; getTotalSpaceChange compares
     * the current total space against this value.
     */
    public int cachedStart = Integer.MIN_VALUE;
    public final Rect tmpRect = new Rect();

    // the second parameter is not used
    public OrientationHelper(RecyclerView.LayoutManager layoutManager, HorizontalHelper unused) {
        this.layoutManager = layoutManager;
    }

    public abstract int getDecoratedMeasurement(View view);

    public abstract int getDecoratedMeasurementInOther(View view);

    public int getTotalSpaceChange() {
        // Returns 0 until a value has been recorded, and otherwise the growth since then. Example:
        // recorded 1000, current 1080, result 80.
        return Integer.MIN_VALUE == cachedStart ? 0 : getTotalSpace() - cachedStart;
    }

    public abstract int getStartAfterPadding();

    public abstract int getEndAfterPadding();

    public abstract int getTotalSpace();

    public abstract void offsetChildren(int amount);

    public abstract int getDecoratedStart(View view);

    public abstract int getDecoratedEnd(View view);

    public abstract int getDecoratedEndInOther(View view);


    public abstract int getStartPadding();
    public abstract int getEndMargin();
    public abstract int getEndPadding();


    public abstract int getDecoratedStartInOther(View view);


    public abstract int getModeSize();

    public static OrientationHelper createHelper(RecyclerView.LayoutManager layoutManager, int orientation) {
        switch (orientation) {
            case LinearLayout.HORIZONTAL:
                return new HorizontalHelper(layoutManager);
            case LinearLayout.VERTICAL:
                return new VerticalHelper(layoutManager);
        }
        // Any orientation other than LinearLayout.HORIZONTAL or LinearLayout.VERTICAL throws
        // IllegalArgumentException.
        throw new IllegalArgumentException(StringDecryptor.decrypt(""));
    }
}
