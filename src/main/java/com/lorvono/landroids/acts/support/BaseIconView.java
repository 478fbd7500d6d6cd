package com.lorvono.landroids.acts.support;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.oh.app.R;

/**
 * A tab icon drawn from paths: subclasses build the unselected shape into the first path and the
 * selected shape into the second one for the view's size; the view draws the one its state asks for.
 */
public abstract class BaseIconView extends View {
    public final Path normalPath = new Path();
    public final Path selectedPath = new Path();
    public final Paint paint = new Paint();
    public final int normalColor;
    public final int selectedColor;
    public boolean iconSelected;

    public BaseIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        normalColor = ContextCompat.getColor(context, R.color.main_tab_unselected);
        selectedColor = ContextCompat.getColor(context, R.color.primary_green);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
    }

    public abstract void buildPaths(Path firstPath, Path secondPath, int width, int height);

    public final void setIconSelected(boolean selected) {
        iconSelected = selected;
        invalidate();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        buildPaths(normalPath, selectedPath, w, h);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(iconSelected ? selectedColor : normalColor);
        canvas.drawPath(iconSelected ? selectedPath : normalPath, paint);
    }
}
