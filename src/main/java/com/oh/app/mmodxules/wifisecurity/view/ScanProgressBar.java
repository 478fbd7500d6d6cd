/*
 * Fills the whole view with the background paint, then fills a rectangle from the left edge whose
 * width is progress times the view width, so progress acts as a fraction of the width.
 */
package com.oh.app.mmodxules.wifisecurity.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.oh.app.R;

public final class ScanProgressBar extends View {

    public final Paint backgroundPaint;
    public final Paint progressPaint;
    public float progress;

    public ScanProgressBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Preconditions.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        Preconditions.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        Paint paint1 = new Paint(1);
        paint1.setColor(context.getResources().getColor(R.color.white_40_transparent));
        paint1.setStyle(Paint.Style.FILL);
        backgroundPaint = paint1;
        Paint paint2 = new Paint(1);
        paint2.setColor(context.getResources().getColor(R.color.white_100_transparent));
        paint2.setStyle(Paint.Style.FILL);
        this.progressPaint = paint2;
    }

    public final float getProgress() {
        return progress;
    }

    /**
     * postInvalidate lets this be called from a thread other than the UI thread; the redraw still
     * happens on the UI thread.
     */
    public final void setProgress(float f) {
        progress = f;
        postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        Preconditions.checkParameterIsNotNull(canvas, StringDecryptor.decrypt(""));
        super.onDraw(canvas);
        canvas.drawRect(0.0f, 0.0f, (float) getWidth(), (float) getHeight(), backgroundPaint);
        // Example: progress 0.25 on a 400 px wide view fills 0 to 100 px; values outside 0 to 1
        // are used as given.
        canvas.drawRect(0.0f, 0.0f, progress * ((float) getWidth()), (float) getHeight(), progressPaint);
    }
}
