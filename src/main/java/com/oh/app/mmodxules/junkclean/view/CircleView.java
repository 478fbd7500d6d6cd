/*
 * Paints one filled, anti-aliased white circle centred in the view, sized from the view's width;
 * the paint is exposed so callers can change its colour or style.
 */
package com.oh.app.mmodxules.junkclean.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.StringDecryptor;

public final class CircleView extends View {
    public final Paint paint;

    public CircleView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Preconditions.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        Preconditions.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));

        // Flag 1 is Paint.ANTI_ALIAS_FLAG, and colour -1 is 0xFFFFFFFF, opaque white.
        Paint paint = new Paint(1);
        paint.setColor(-1);
        this.paint = paint;
    }

    public final Paint getPaint() {
        return this.paint;
    }

    @Override
    public void onDraw(Canvas canvas) {
        Preconditions.checkParameterIsNotNull(canvas, StringDecryptor.decrypt(""));
        super.onDraw(canvas);
        // The radius is half the width, whatever the height. For example, a 200x100 view gets
        // radius 100 centred at y 50, so the circle runs past the top and bottom edges.
        canvas.drawCircle(((float) getWidth()) / 2.0f, ((float) getHeight()) / 2.0f, ((float) getWidth()) / 2.0f, this.paint);
    }
}
