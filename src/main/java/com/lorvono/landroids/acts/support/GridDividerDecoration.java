/*
 * A RecyclerView decoration that draws a thin horizontal line along the bottom edge of each
 * attached child. Each line starts 16 dp in from the child's left edge and runs to its right edge.
 * The paint is built once in the constructor and reused for every draw.
 */
package com.lorvono.landroids.acts.support;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class GridDividerDecoration extends RecyclerView.ItemDecoration {
    public final Paint paint;
    
    // Draws a line under each child, indented from its left edge.
    @Override
    public void onDraw(final Canvas canvas, final RecyclerView recyclerView, final RecyclerView.State state) {
        Preconditions.checkNotNull(canvas, Strings.decrypt(""));
        Preconditions.checkNotNull(recyclerView, Strings.decrypt(""));
        Preconditions.checkNotNull(state, Strings.decrypt(""));
        // Only children currently attached to the RecyclerView are counted, so only those rows get
        // a line.
        final int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            final View child = recyclerView.getChildAt(i);
            final float left = child.getLeft();
            // Both ends use the child's bottom as y, which keeps the line horizontal. Only the
            // start x is shifted by 16 dp.
            canvas.drawLine(Base64Codec.LineSplitter.dpToPx(16) + left, (float)child.getBottom(), (float)child.getRight(), (float)child.getBottom(), this.paint);
        }
    }
    
    public GridDividerDecoration() {
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        final Paint paint = new Paint(1);
        paint.setColor(Color.parseColor(Strings.decrypt("")));
        // The stroke width is converted from 0.7 dp to pixels, so the line keeps its physical
        // thickness across screen densities.
        paint.setStrokeWidth(Base64Codec.LineSplitter.dpToPx(0.7f));
        this.paint = paint;
    }
}
