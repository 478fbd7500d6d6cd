/*
 * Draws a ruler along the view's right edge and measures the vertical distance between fingers.
 * onDraw paints the background and gets tick marks from RulerTickIterator, which is scaled by
 * UnitScale. It then circles each active touch and turns the gap between the highest and lowest
 * touches into a length in the current unit. onTouchEvent keeps touchPoints, keyed by pointer id,
 * in step with the gesture and redraws after every event. setUnitType changes the shared UnitScale
 * and redraws.
 */
package com.oh.minitools.ruler;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import com.lorvono.landroids.acts.support.RulerTickIterator;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.oh.minitools.R;

public class RulerView extends View {

    public Paint pointerPaint;
    public Paint labelPaint;
    public String defaultLabelText;
    public float labelTextSize;
    public int backgroundColor;
    public float graduatedScaleWidth;
    public float graduatedScaleBaseLength;
    public int scaleColor;
    public float guideScaleTextSize;
    public Paint tickPaint;
    public Paint backgroundPaint;
    public int labelColor;
    public float pointerRadius;
    public float pointerStrokeWidth;
    public int pointerColor;

    public DisplayMetrics displayMetrics;

    /**
     * The tick iterator in onDraw shares this object, so its unitType sets both the tick spacing
     * and the unit of the measured length.
     */
    public UnitScale unitScale;

    /**
     * Live finger positions keyed by pointer id. An entry is added on down, updated on move and
     * removed on up or cancel.
     */
    public SparseArray<PointF> touchPoints;

    public class UnitScale {
        /**
         * Vertical pixel density, used because the ruler measures only along the y axis.
         */
        public float ydpi;
        // 0 = inch, 1 = centimetre
        public int unitType = 1;

        public UnitScale(float ydpi) {
            this.ydpi = ydpi;
        }

        public class ScaleTick {
            public float value;
            public float lengthRatio;
            public int position;
        }

        /**
         * Gives pixels per unit: ydpi per inch, or ydpi / 2.54 per centimetre. For example, 420
         * ydpi gives about 165.4 px per cm. Any other unitType gives 0.
         */
        public float getPixelsPerUnit() {
            switch (unitType) {
                case 0:
                    return ydpi;
                case 1:
                    return ydpi / 2.54F;
            }
            return 0;
        }

    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs, 0, 0);
        // When an attribute is absent from XML, the given default is used as it stands, as a pixel
        // value.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RulerView, 0, 0);
        guideScaleTextSize = a.getDimension(R.styleable.RulerView_guideScaleTextSize, 40.0F);
        graduatedScaleWidth = a.getDimension(R.styleable.RulerView_graduatedScaleWidth, 8.0F);
        graduatedScaleBaseLength = a.getDimension(R.styleable.RulerView_graduatedScaleBaseLength, 100.0F);
        scaleColor = a.getColor(R.styleable.RulerView_scaleColor, -16578806);
        labelTextSize = a.getDimension(R.styleable.RulerView_labelTextSize, 60.0F);
        defaultLabelText = a.getString(R.styleable.RulerView_defaultLabelText);
        if (defaultLabelText == null) {
            defaultLabelText = StringDecryptor.decrypt("");
        }
        labelColor = a.getColor(R.styleable.RulerView_labelColor, -16578806);
        backgroundColor = a.getColor(R.styleable.RulerView_backgroundColor, -340943);
        pointerColor = a.getColor(R.styleable.RulerView_pointerColor, -16578806);
        pointerRadius = a.getDimension(R.styleable.RulerView_pointerRadius, 60.0F);
        pointerStrokeWidth = a.getDimension(R.styleable.RulerView_pointerStrokeWidth, 8.0F);
        displayMetrics = getResources().getDisplayMetrics();
        unitScale = new UnitScale(displayMetrics.ydpi);
        // Only 0 or 1 is taken from XML. Any other value keeps the UnitScale default of 1.
        int unit = a.getInt(R.styleable.RulerView_unit, 0);
        if (unit == 0 || unit == 1) {
            unitScale.unitType = unit;
        }
        // All attribute reads must come before this recycle.
        a.recycle();

        touchPoints = new SparseArray<>();
        // Tick lines and their number labels share tickPaint, so the tick width, colour and label
        // size come from the same attributes.
        tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tickPaint.setStrokeWidth(graduatedScaleWidth);
        tickPaint.setTextSize(guideScaleTextSize);
        tickPaint.setColor(scaleColor);

        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setTextSize(labelTextSize);
        labelPaint.setColor(labelColor);

        backgroundPaint = new Paint();
        backgroundPaint.setColor(backgroundColor);

        pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointerPaint.setColor(pointerColor);
        pointerPaint.setStrokeWidth(pointerStrokeWidth);
        // The stroke style makes the finger markers rings rather than filled discs.
        pointerPaint.setStyle(Paint.Style.STROKE);
    }

    public int getUnitType() {
        return unitScale.unitType;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int w = getWidth();
        final int h = getHeight();
        int pTop = getPaddingTop();
        int pLeft = getPaddingLeft();

        // drawPaint fills the whole canvas, including the padding.
        canvas.drawPaint(backgroundPaint);

        // The iterator gets the height below the top padding. Each tick position is shifted down
        // by pTop afterwards.
        RulerTickIterator iter = new RulerTickIterator(unitScale, h - pTop);
        while (iter.hasNext()) {
            UnitScale.ScaleTick tick = (UnitScale.ScaleTick) iter.next();
            // Ticks grow leftward from the right edge. For example, a lengthRatio of 0.5 with a
            // base length of 100 starts the line at w - 50.
            float stopX = w - tick.lengthRatio * graduatedScaleBaseLength;
            float y = tick.position + pTop;
            canvas.drawLine(stopX, y,
                    w, y,
                    tickPaint);
            // Only whole values get a number. A value of 3.0 prints 3, while 2.5 gets a tick only.
            if (tick.value % 1 == 0) {
                String tickLabel = "";
                tickLabel += (int) tick.value;
                canvas.save();
                // The label is placed the text size to the left of the tick and centred on it by
                // half its width. The 90 degree rotation makes it run down along the ruler.
                canvas.translate(stopX - guideScaleTextSize, y - tickPaint.measureText(tickLabel) / 2);
                canvas.rotate(90);
                canvas.drawText(tickLabel, 0, 0, tickPaint);
                canvas.restore();
            }
        }
        PointF bottom = null;
        PointF top = null;
        final int size = touchPoints.size();
        // One pass draws each ring and finds the touches with the smallest and largest y. With one
        // finger both are the same point, so the distance is 0.
        for (int i = 0; i < size; i++) {
            PointF pt = touchPoints.valueAt(i);
            if (top == null || top.y > pt.y) {
                top = pt;
            }
            if (bottom == null || bottom.y < pt.y) {
                bottom = pt;
            }
            canvas.drawArc(pt.x - pointerRadius, pt.y - pointerRadius, pt.x + pointerRadius, pt.y + pointerRadius, 0, 360, false, pointerPaint);
        }
        if (top != null) {
            // Guide lines run from each extreme ring's right side to the right edge. bottom is
            // never null when top is set, because the first point sets both.
            canvas.drawLine(top.x + pointerRadius, top.y, w, top.y, pointerPaint);
            canvas.drawLine(bottom.x + pointerRadius, bottom.y, w, bottom.y, pointerPaint);
        }
        String label = defaultLabelText;
        if (top != null) {
            // Only vertical distance counts, and horizontal offsets between fingers are ignored.
            // For example, 330 px in centimetre mode at 420 ydpi gives about 2.0.
            float distance = Math.abs(top.y - bottom.y);
            float cm = distance / unitScale.getPixelsPerUnit();
            String unitLabel = "";
            switch (unitScale.unitType) {
                case 0:
                    unitLabel = StringDecryptor.decrypt(cm > 1.0F ? "" : "");
                    break;
                case 1:
                    unitLabel = StringDecryptor.decrypt("");
                    break;
            }
            // The length and unit word go into the label. With no touches, the default label text
            // is drawn instead.
            label = String.format(StringDecryptor.decrypt(""), cm, unitLabel);
        }
        // The label's baseline sits labelTextSize plus 130 px below the top padding, starting at
        // the left padding.
        canvas.drawText(label, pLeft, pTop + labelTextSize + 130, labelPaint);
    }

    public void setUnitType(int type) {
        unitScale.unitType = type;
        // The redraw makes the ticks and any live reading use the new unit at once.
        invalidate();
    }

    @Override
    public int getSuggestedMinimumHeight() {
        // Fixed minimums in raw pixels, not in dp.
        return 200;
    }

    @Override
    public int getSuggestedMinimumWidth() {
        return 200;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int pLeft = getPaddingLeft();
        int pRight = getPaddingRight();
        int pTop = getPaddingTop();
        int pBottom = getPaddingBottom();
        // Takes the larger of the spec size and the minimum plus padding, whatever the spec mode.
        // Under an AT_MOST spec the view therefore fills all the space offered.
        int width = Math.max(getSuggestedMinimumWidth() + pLeft + pRight, MeasureSpec.getSize(widthMeasureSpec));
        int height = Math.max(getSuggestedMinimumHeight() + pTop + pBottom, MeasureSpec.getSize(heightMeasureSpec));
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The action index and its id matter only for down and up events. A move updates every
        // pointer.
        final int index = event.getActionIndex();
        final int id = event.getPointerId(index);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_DOWN:
                touchPoints.put(id, new PointF(event.getX(index), event.getY(index)));
                break;
            case MotionEvent.ACTION_MOVE:
                for (int i = 0, count = event.getPointerCount(); i < count; i++) {
                    PointF pt = touchPoints.get(event.getPointerId(i));
                    // Pointers that have no entry are skipped.
                    if (pt != null) {
                        pt.x = event.getX(i);
                        pt.y = event.getY(i);
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Removing by id keeps the other fingers' entries correct even though pointer
                // indices shift after a lift.
                touchPoints.remove(id);
                break;
        }
        invalidate();
        // Returning true claims the gesture, which is needed to receive the moves and ups that
        // follow ACTION_DOWN.
        return true;
    }
}
