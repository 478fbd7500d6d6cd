/*
 * A text view that draws its own text in a typeface named in XML and sizes itself around the
 * measured ink bounds of the glyphs rather than the font's line metrics. The constructor resolves
 * the typeface through FontLoader2 and keeps Typeface.DEFAULT if nothing loads; onMeasure and
 * onDraw both call computeTextBounds first to refresh textBounds from the current text and text
 * size.
 */
package com.oh.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.lorvono.landroids.acts.support.FontLoader2;
import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.oh.app.common.R;

import java.util.LinkedHashMap;

public final class CustomTypefaceTextView extends AppCompatTextView {
    public final Rect textBounds = new Rect();
    public final Paint textPaint = new Paint();
    public Typeface typeface = Typeface.DEFAULT;

    public CustomTypefaceTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Preconditions.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        Preconditions.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        new LinkedHashMap();
        // In the layout editor preview, or for a view built in code with no attributes, font
        // loading is skipped and the default typeface stays.
        if (!isInEditMode() && attributeSet != null) {
            TypedArray attributes = context.obtainStyledAttributes(attributeSet, R.styleable.TypefaceTextView);
            String typefaceName = attributes.getString(R.styleable.TypefaceTextView_typeface_name);
            // Recycled as soon as the name is read, since nothing else is taken from it.
            attributes.recycle();
            if (typefaceName != null) {
                FontLoader2 fontLoader = FontLoader2.INSTANCE;
                Typeface loadedTypeface = FontLoader2.loadTypeface(Preconditions.checkValue(StringDecryptor.decrypt(""), typefaceName));
                if (loadedTypeface != null) {
                    this.typeface = loadedTypeface;
                }
            }
        }
    }

    public final String computeTextBounds() {
        String text = getText().toString();
        int length = text.length();
        this.textPaint.setTextSize(getTextSize());
        this.textPaint.getTextBounds(text, 0, length, this.textBounds);
        // Empty text gets width 0 by moving right onto left, so onMeasure gives just the 30px
        // margin.
        if (length == 0) {
            Rect rect = this.textBounds;
            rect.right = rect.left;
        }
        return text;
    }

    @Override
    public void onDraw(Canvas canvas) {
        Preconditions.checkNotNullParameter(canvas, StringDecryptor.decrypt(""));
        String text = computeTextBounds();
        int descent = this.textBounds.bottom;
        Rect rect = this.textBounds;
        // Moves the bounds so left and top become 0, while descent keeps the old bottom (the
        // distance below the baseline); bottom minus descent then equals the old -top. For bounds
        // (2,-20,50,5) the rect becomes (0,0,48,25) and the text is drawn at x 0 with its baseline
        // at y 20.
        rect.offset(-rect.left, -rect.top);
        this.textPaint.setAntiAlias(true);
        this.textPaint.setColor(getCurrentTextColor());
        Paint paint = this.textPaint;
        Typeface typeface2 = this.typeface;
        if (typeface2 != null) {
            paint.setTypeface(typeface2);
            canvas.drawText(text, (float) (-this.textBounds.left), (float) (this.textBounds.bottom - descent), this.textPaint);
            return;
        }
        Preconditions.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        throw null;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        computeTextBounds();
        // Width is the ink width plus 30px and height is the ascent above the baseline plus 8px;
        // both margins are raw pixels, not dp.
        setMeasuredDimension(this.textBounds.width() + 30, (-this.textBounds.top) + 8);
    }
}
