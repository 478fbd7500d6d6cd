/*
 * Paints a two-colour diagonal gradient background that animates through three states:
 * has-garbage, mid and no-garbage, each with a dark and a light shade read from colour resources.
 * The gradient starts on the has-garbage pair. onFirstColorUpdate blends from has-garbage to mid,
 * and onSecondColorUpdate blends from mid to no-garbage, so running them in that order passes
 * through all three states without a jump. Each callback writes the blended pair into an array the
 * caller owns, reports the dark shade to a callback and reapplies the drawable. When an
 * AnimatorSet is set, it is cancelled on detach.
 */
package com.oh.app.mmodxules.junkclean.view;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.lorvono.landroids.acts.support.ArrayUtils.SpanUtils;
import com.lorvono.landroids.acts.support.Function1;
import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.oh.app.R;

public final class JunkScanBackgroundView extends View {
    public AnimatorSet animatorSet;
    /**
     * One shared ArgbEvaluator serves both update callbacks and blends colours by the animator's
     * fraction.
     */
    public final ArgbEvaluator colorEvaluator;
    /**
     * A single drawable instance that the callbacks change in place and set again as the
     * background.
     */
    public final GradientDrawable gradientDrawable;
    public final int hasGarbageDarkColor;
    public final int hasGarbageLightColor;
    public final int midGarbageDarkColor;
    public final int midGarbageLightColor;
    public final int noGarbageDarkColor;
    public final int noGarbageLightColor;

    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AnimatorSet animatorSet = this.animatorSet;
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

    public JunkScanBackgroundView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Preconditions.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        Preconditions.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        GradientDrawable background = new GradientDrawable();
        // TR_BL runs from top-right to bottom-left, so colors[0], the dark shade, sits at the
        // top-right and colors[1], the light shade, at the bottom-left.
        background.setOrientation(GradientDrawable.Orientation.TR_BL);
        this.gradientDrawable = background;
        this.noGarbageLightColor = SpanUtils.getColor(R.color.main_no_garbage_color_light);
        this.noGarbageDarkColor = SpanUtils.getColor(R.color.main_no_garbage_color_dark);
        this.hasGarbageLightColor = SpanUtils.getColor(R.color.main_has_garbage_color_light);
        this.hasGarbageDarkColor = SpanUtils.getColor(R.color.main_has_garbage_color_dark);
        this.midGarbageLightColor = SpanUtils.getColor(R.color.junk_mid_garbage_color_light);
        this.midGarbageDarkColor = SpanUtils.getColor(R.color.junk_mid_garbage_color_dark);
        this.colorEvaluator = new ArgbEvaluator();
        // The starting colours equal what onFirstColorUpdate produces at fraction 0, so the first
        // animation frame matches what is already shown.
        background.setColors(new int[]{this.hasGarbageDarkColor, this.hasGarbageLightColor});
        setBackground(background);
    }

    /**
     * Second stage: fraction 0 gives the mid pair, where onFirstColorUpdate ends, and fraction 1
     * gives the no-garbage pair. colors needs at least two slots; indexes 0 and 1 are overwritten
     * on each frame and the array is handed to the drawable.
     */
    public static final void onSecondColorUpdate(int[] colors, JunkScanBackgroundView junkScanBackgroundView, Function1<? super Integer, ?> colorCallback, ValueAnimator valueAnimator) {
        Preconditions.checkParameterIsNotNull(colors, StringDecryptor.decrypt(""));
        Preconditions.checkParameterIsNotNull(junkScanBackgroundView, StringDecryptor.decrypt(""));
        Preconditions.checkParameterIsNotNull(colorCallback, StringDecryptor.decrypt(""));
        // evaluate returns a boxed Integer; a null result is turned into a NullPointerException
        // rather than unboxed.
        Object darkColor = junkScanBackgroundView.colorEvaluator.evaluate(valueAnimator.getAnimatedFraction(), Integer.valueOf(junkScanBackgroundView.midGarbageDarkColor), Integer.valueOf(junkScanBackgroundView.noGarbageDarkColor));
        if (darkColor != null) {
            colors[0] = ((Integer) darkColor).intValue();
            Object lightColor = junkScanBackgroundView.colorEvaluator.evaluate(valueAnimator.getAnimatedFraction(), Integer.valueOf(junkScanBackgroundView.midGarbageLightColor), Integer.valueOf(junkScanBackgroundView.noGarbageLightColor));
            if (lightColor != null) {
                colors[1] = ((Integer) lightColor).intValue();
                // The callback receives only the dark shade, after colors[0] has been updated and
                // before the drawable changes.
                colorCallback.invoke(Integer.valueOf(colors[0]));
                // On every frame the drawable takes the same array and is then set again as the
                // background.
                junkScanBackgroundView.gradientDrawable.setColors(colors);
                junkScanBackgroundView.setBackground(junkScanBackgroundView.gradientDrawable);
                return;
            }
            throw new NullPointerException(StringDecryptor.decrypt(""));
        }
        throw new NullPointerException(StringDecryptor.decrypt(""));
    }

    /**
     * First stage: for both shades, fraction 0 gives the has-garbage colour and fraction 1 gives
     * the mid colour. It shares the array contract and callback order with onSecondColorUpdate.
     */
    public static final void onFirstColorUpdate(int[] colors, JunkScanBackgroundView junkScanBackgroundView, Function1<? super Integer, ?> colorCallback, ValueAnimator valueAnimator) {
        Preconditions.checkParameterIsNotNull(colors, StringDecryptor.decrypt(""));
        Preconditions.checkParameterIsNotNull(junkScanBackgroundView, StringDecryptor.decrypt(""));
        Preconditions.checkParameterIsNotNull(colorCallback, StringDecryptor.decrypt(""));
        Object darkColor = junkScanBackgroundView.colorEvaluator.evaluate(valueAnimator.getAnimatedFraction(), Integer.valueOf(junkScanBackgroundView.hasGarbageDarkColor), Integer.valueOf(junkScanBackgroundView.midGarbageDarkColor));
        if (darkColor != null) {
            colors[0] = ((Integer) darkColor).intValue();
            Object lightColor = junkScanBackgroundView.colorEvaluator.evaluate(valueAnimator.getAnimatedFraction(), Integer.valueOf(junkScanBackgroundView.hasGarbageLightColor), Integer.valueOf(junkScanBackgroundView.midGarbageLightColor));
            if (lightColor != null) {
                colors[1] = ((Integer) lightColor).intValue();
                colorCallback.invoke(Integer.valueOf(colors[0]));
                junkScanBackgroundView.gradientDrawable.setColors(colors);
                junkScanBackgroundView.setBackground(junkScanBackgroundView.gradientDrawable);
                return;
            }
            throw new NullPointerException(StringDecryptor.decrypt(""));
        }
        throw new NullPointerException(StringDecryptor.decrypt(""));
    }
}
