/*
 * Draws up to 40 white hexagon particles, positioned and faded from each particle's life, driven
 * by an infinitely repeating ValueAnimator started in the constructor. On every animation frame,
 * updateParticles lowers each particle's life by 0.04 and deactivates those at or below zero.
 * onDraw places each active particle along its angle at a distance taken from the interpolated
 * life, and scales and fades it by life. After stopped is set, the first frame that finds no
 * active particle cancels the animator and posts onScanFinished to the listener. Detaching also
 * cancels the animator.
 */
package com.oh.app.mmodxules.junkclean.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.lorvono.landroids.acts.support.CubicBezierInterpolator;
import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.ScanPoleAnimatorListener;
import com.lorvono.landroids.acts.support.StringDecryptor;

import java.util.ArrayList;
import java.util.Iterator;

public final class ScanPoleView extends View {
    public float centerX;

    public float centerY;

    public final CubicBezierInterpolator interpolator;

    /**
     * May be null; it is notified through a post once a stopped scan has no active particles left.
     */
    public ScanListener listener;

    public Bitmap poleBitmap;

    public final ArrayList<Particle> particles = new ArrayList<>();

    /**
     * Half the view's diagonal; it is the largest distance from the centre point, reached when the
     * interpolation gives 1.
     */
    public float maxRadius;

    /**
     * When true, each frame checks whether any particle is still active, so that the scan can end.
     */
    public boolean stopped;

    public final ValueAnimator animator;

    public final Paint paint;

    public static final void updateParticles(ScanPoleView scanPoleView, ValueAnimator valueAnimator) {
        Preconditions.checkParameterIsNotNull(scanPoleView, StringDecryptor.decrypt(""));
        for(Particle particle : scanPoleView.particles) {
            // A particle that starts at life 1 reaches zero after about 25 frames. Life keeps
            // falling below zero afterwards, but onDraw skips inactive particles.
            particle.life -= 0.04f;
            if(particle.life <= 0.0f) {
                particle.active = false;
            }
        }
        // Once stopped, the scan ends when the last particle has faded out
        if(scanPoleView.stopped) {
            Iterator<Particle> it = scanPoleView.particles.iterator();
            boolean anyActive = false;
            // Stops at the first active particle it finds.
            while(it.hasNext() && !anyActive) {
                anyActive = it.next().active;
            }
            if(!anyActive) {
                // Cancelling stops further update frames, so this check does not fire again. The
                // listener call is posted to the view's queue rather than made inside the animator
                // callback.
                scanPoleView.animator.cancel();
                scanPoleView.post(() -> notifyListener(scanPoleView));
            }
        }
        scanPoleView.postInvalidate();
    }

    public static final void notifyListener(ScanPoleView scanPoleView) {
        Preconditions.checkParameterIsNotNull(scanPoleView, StringDecryptor.decrypt(""));
        ScanListener scanListener = scanPoleView.listener;
        if(scanListener != null) {
            scanListener.onScanFinished();
        }
    }

    public ScanPoleView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Preconditions.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // Opaque white fill; onDraw later changes only this paint's alpha for each particle.
        paint.setColor(-1);
        paint.setStyle(Paint.Style.FILL);
        // Rounded hexagon outline, scaled down and drawn into the particle bitmap
        Path path = new Path();
        path.moveTo(213.097f, 1.862f);
        path.lineTo(405.584f, 112.994f);
        path.cubicTo(409.666f, 115.351f, 412.181f, 119.707f, 412.181f, 124.421f);
        path.lineTo(412.181f, 346.685f);
        path.cubicTo(412.181f, 351.399f, 409.666f, 355.755f, 405.584f, 358.112f);
        path.lineTo(213.097f, 469.244f);
        path.cubicTo(209.015f, 471.601f, 203.985f, 471.601f, 199.903f, 469.244f);
        path.lineTo(7.416f, 358.112f);
        path.cubicTo(3.334f, 355.755f, 0.819f, 351.399f, 0.819f, 346.685f);
        path.lineTo(0.819f, 124.421f);
        path.cubicTo(0.819f, 119.707f, 3.334f, 115.351f, 7.416f, 112.994f);
        path.lineTo(199.903f, 1.862f);
        path.cubicTo(203.985f, -0.495f, 209.015f, -0.495f, 213.097f, 1.862f);
        path.close();
        Matrix matrix = new Matrix();
        // The outline spans about 412 by 472 units, so this scale shrinks it to roughly 140 by 160
        // to fit the 160 px bitmap.
        matrix.setScale(0.33970276f, 0.33970276f);
        path.transform(matrix);
        // ARGB_8888 keeps the area outside the hexagon transparent, so only the shape shows when
        // the bitmap is drawn.
        Bitmap hexagonBitmap = Bitmap.createBitmap(160, 160, Bitmap.Config.ARGB_8888);
        Preconditions.checkNotNullExpressionValue(hexagonBitmap, StringDecryptor.decrypt(""));
        this.poleBitmap = hexagonBitmap;
        Bitmap bitmap = this.poleBitmap;
        if(bitmap != null) {
            Canvas canvas = new Canvas(bitmap);
            canvas.drawPath(path, paint);
            this.paint = paint;
            // Adds 40 particles (i from 1 to 40), all inactive at the start.
            for(int i = 1; i < 41; i++) {
                Particle particle = new Particle();
                particle.active = false;
                this.particles.add(particle);
            }
            // Maps a particle's life to the fraction of maxRadius that onDraw uses as its
            // distance.
            this.interpolator = new CubicBezierInterpolator(0.2f, 1.0f, 0.4f, 0.0f);
            ValueAnimator scanAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            // Repeats forever; only the cancel calls in updateParticles and onDetachedFromWindow
            // end it.
            scanAnimator.setRepeatCount(ValueAnimator.INFINITE);
            scanAnimator.setDuration(95L);
            scanAnimator.addUpdateListener(valueAnimator -> updateParticles(this, valueAnimator));
            scanAnimator.addListener(new ScanPoleAnimatorListener(this));
            scanAnimator.start();
            this.animator = scanAnimator;
            return;
        }
        Preconditions.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        throw null;
    }

    public void onDraw(Canvas canvas) {
        if(canvas != null) {
            for(Particle particle : this.particles) {
                if(particle.active) {
                    // For example, maxRadius 500 and an interpolation of 0.6 give a distance of
                    // 300 px. Sine drives x and cosine drives y, so angle 0 points straight down
                    // from the centre.
                    float distance = this.maxRadius * this.interpolator.getInterpolation(particle.life);
                    float particleX = (((float) Math.sin(particle.angle)) * distance) + this.centerX;
                    float particleY = (((float) Math.cos(particle.angle)) * distance) + this.centerY;
                    // Fades with life: particle alpha 200 at life 0.5 draws at 100.
                    this.paint.setAlpha((int) (particle.life * ((float) particle.alpha)));
                    float particleScale = particle.scale * particle.life;
                    canvas.save();
                    // Scales about the view centre, not about the particle, so a shrinking
                    // particle is also pulled toward the centre. save and restore keep each
                    // particle's scale from carrying over to the next.
                    canvas.scale(particleScale, particleScale, ((float) getWidth()) / 2.0f, ((float) getHeight()) / 2.0f);
                    Bitmap bitmap = this.poleBitmap;
                    if(bitmap != null) {
                        canvas.drawBitmap(bitmap, particleX, particleY, this.paint);
                        canvas.restore();
                    } else {
                        Preconditions.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
                        throw null;
                    }
                }
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.animator.cancel();
    }

    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 80 is half of the 160 px bitmap, so drawing with these offsets centres the bitmap on the
        // view's centre.
        this.centerX = (((float) w) / 2.0f) - 80.0f;
        this.centerY = (((float) h) / 2.0f) - 80.0f;
        // For example, a 600x800 view gives sqrt(360000 + 640000) / 2 = 500.
        this.maxRadius = (float) (Math.sqrt((double) ((w * w) + (h * h))) / 2.0d);
    }

    /**
     * Mutable state for one particle: scale defaults to 1, and the other fields start at zero or
     * false until they are set.
     */
    public static final class Particle {
        public boolean active;

        public float angle;

        public int alpha;

        public float life;

        public float scale = 1.0f;
    }

    /**
     * Called once the stopped scan has faded out; the call arrives through View.post on the view's
     * UI thread.
     */
    public interface ScanListener {
        void onScanFinished();
    }
}
