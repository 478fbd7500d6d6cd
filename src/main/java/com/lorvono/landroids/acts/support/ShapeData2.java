/*
 * Holds a path shape: a start point, a closed flag and an ordered list of cubic curve segments.
 */
package com.lorvono.landroids.acts.support;

import android.graphics.PointF;

import com.airbnb.lottie.model.CubicCurveData;

import java.util.ArrayList;
import java.util.List;

public class ShapeData2 {

    public final List<CubicCurveData> curves;
    public PointF initialPoint;
    public boolean closed;

    public ShapeData2() {
        // The no-argument constructor leaves initialPoint null and closed false.
        curves = new ArrayList<>();
    }

    public ShapeData2(PointF initialPoint, boolean closed, List<CubicCurveData> curves) {
        this.initialPoint = initialPoint;
        this.closed = closed;
        // Copies the list, so later changes to the caller's list don't reach curves, though the
        // curve objects themselves are shared.
        this.curves = new ArrayList<>(curves);
    }

    @Override public String toString() {
        return StringDecryptor.decrypt("") + curves.size() + StringDecryptor.decrypt("") + closed + "}";
    }
}
