/*
 * Rebuilds a ProgressBar's styled drawables so that bitmap images are painted as rounded shapes.
 * applyStyledDrawables reads the indeterminate and progress drawables from the style and hands
 * them to toRoundedDrawable. That method walks wrappers and layer lists recursively and replaces
 * each BitmapDrawable with a rounded ShapeDrawable filled by a bitmap shader. Progress layers are
 * wrapped in a ClipDrawable so the bar's level reveals them. Animated indeterminate drawables are
 * rebuilt frame by frame, and any other drawable passes through unchanged.
 */
package com.lorvono.landroids.acts.support;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ProgressBar;

import androidx.appcompat.widget.TintTypedArray;
import androidx.core.graphics.drawable.WrappedDrawable;

public class ProgressBarDrawables {
    /**
     * Order matters: index 0 is read as the indeterminate drawable and index 1 as the progress
     * drawable.
     */
    public static final int[] styleAttrs = {
                    android.R.attr.indeterminateDrawable,
                    android.R.attr.progressDrawable,
    };
    public final ProgressBar    progressBar;
    /**
     * The first bitmap met during conversion; later bitmaps do not replace it.
     */
    public       Bitmap         sampleBitmap;

    public final Drawable toRoundedDrawable(Drawable source, boolean forProgress) {
        if (source instanceof WrappedDrawable) {
            WrappedDrawable wrappedDrawable = (WrappedDrawable) source;
            Drawable       inner           = wrappedDrawable.getWrappedDrawable();
            if (inner != null) {
                // A wrapper is updated in place and returned as is, so its own tint and state
                // handling stay around the converted content.
                wrappedDrawable.setWrappedDrawable(toRoundedDrawable(inner, forProgress));
            }
            return source;
        }
        if (source instanceof LayerDrawable) {
            LayerDrawable layerDrawable = (LayerDrawable) source;
            int           numberOfLayer = layerDrawable.getNumberOfLayers();
            Drawable[]    drawables     = new Drawable[numberOfLayer];

            for (int index = 0; index < numberOfLayer; index++) {
                final int id       = layerDrawable.getId(index);
                // Only layers with the progress or secondary progress id are clipped; the
                // background layer keeps its full width.
                final     boolean progress = id == android.R.id.progress ||
                        id == android.R.id.secondaryProgress;

                final Drawable layer = toRoundedDrawable(layerDrawable.getDrawable(index), progress);
                drawables[index] = layer;
            }

            LayerDrawable clone = new LayerDrawable(drawables);
            for (int index = 0; index < numberOfLayer; index++) {
                // Ids are copied onto the new list so the ProgressBar can still find its progress
                // layers by id when it sets their levels.
                clone.setId(index, layerDrawable.getId(index));
            }
            return clone;
        }
        if (source instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) source;
            final Bitmap   bitmap         = bitmapDrawable.getBitmap();

            if (sampleBitmap == null) {
                sampleBitmap = bitmap;
            }

            final float   radius        = 5F;
            // Eight values give an x and y radius for each of the four corners, all 5 pixels.
            final float[] radii         = {radius, radius, radius, radius, radius, radius, radius, radius};
            final ShapeDrawable drawable = new ShapeDrawable(new RoundRectShape(radii, null, null));
            // The image tiles along the width and stretches its edge pixels down the height.
            final BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);

            drawable.getPaint()
                    .setShader(bitmapShader);
            drawable.getPaint()
                    .setColorFilter(bitmapDrawable.getPaint()
                                                  .getColorFilter());

            // A horizontal clip from the left shows a part of the width set by the level: at level
            // 5000, half of it.
            return (forProgress) ? new ClipDrawable(drawable, Gravity.LEFT, ClipDrawable.HORIZONTAL): drawable;
        }
        return source;
    }

    public void applyStyledDrawables(AttributeSet attributeSet, int defStyle) {
        final TintTypedArray ta = TintTypedArray.obtainStyledAttributes(progressBar.getContext(),
                attributeSet,
                styleAttrs,
                defStyle,
                0);
        
        final Drawable indeterminateDrawable = ta.getDrawable(0);
        if (indeterminateDrawable != null) {
            progressBar.setIndeterminateDrawable(indeterminateDrawable instanceof AnimationDrawable ? this.drawRoundAnimation((AnimationDrawable) indeterminateDrawable) : indeterminateDrawable);
        }
        
        final Drawable progressDrawable = ta.getDrawable(1);
        if (progressDrawable != null) {
            // Passing false leaves a top-level bitmap unclipped; clipping only happens for layers
            // inside a layer list.
            progressBar.setProgressDrawable(toRoundedDrawable(progressDrawable, false));
        }
        
        // The typed array is recycled only after both drawables have been read.
        ta.recycle();
    }
    
    
    private AnimationDrawable drawRoundAnimation(AnimationDrawable animationDrawable) {
        final int numberOfFrames = animationDrawable.getNumberOfFrames();
        final AnimationDrawable result = new AnimationDrawable();
        result.setOneShot(animationDrawable.isOneShot());
        
        for(int i = 0; i < numberOfFrames; i++){
            final Drawable frame = this.toRoundedDrawable(animationDrawable.getFrame(i), true);
            // Frames converted with the progress flag become ClipDrawables, which draw nothing at
            // level 0, so each is set to the full level 10000.
            frame.setLevel(10000);
            // Each frame keeps its duration, and the one-shot flag above is copied, so the timing
            // of the source animation is preserved.
            result.addFrame(frame, animationDrawable.getDuration(i));
        }
        result.setLevel(10000);
        return result;
    }

    public ProgressBarDrawables(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }
}
