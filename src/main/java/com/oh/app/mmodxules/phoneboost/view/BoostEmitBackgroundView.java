/*
 * Paints a two-stop diagonal gradient background and supplies the per-frame steps of a two-phase
 * color transition, first from the "has" colors to the "mid" colors and then from "mid" to "no".
 * Each step blends both stops at the animator's fraction, hands the dark stop to a callback and
 * reapplies the gradient. The animator field, when set, is cancelled on detach.
 */
package com.oh.app.mmodxules.phoneboost.view;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.lorvono.landroids.acts.support.Function1;
import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.SpanUtils;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.oh.app.R;

/**
 * Вью-компонент для эмиссии фона
 */
public final class BoostEmitBackgroundView extends View {

    /**
     * Shared by both update steps; ArgbEvaluator interpolates alpha, red, green and blue
     * separately.
     */
    public final ArgbEvaluator evaluator;
    public AnimatorSet animator;
    /**
     * One drawable is reused every frame: setColors changes its stops and setBackground attaches
     * it again.
     */
    public final GradientDrawable gradient;
    /**
     * Colors are resolved once at construction; gradient index 0 always takes a dark variant and
     * index 1 a light one.
     */
    public final int hasGarbageDark;
    public final int hasGarbageLight;
    public final int midGarbageDark;
    public final int midGarbageLight;
    public final int noGarbageDark;
    public final int noGarbageLight;

    public BoostEmitBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Preconditions.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        Preconditions.checkNotNullParameter(context, StringDecryptor.decrypt(""));

        GradientDrawable gradientDrawable = new GradientDrawable();
        // The first color sits at the top-right corner and the second at the bottom-left.
        gradientDrawable.setOrientation(GradientDrawable.Orientation.TR_BL);
        this.gradient = gradientDrawable;

        this.noGarbageLight = SpanUtils.Companion.getColor(R.color.main_no_garbage_color_light);
        this.noGarbageDark = SpanUtils.Companion.getColor(R.color.main_no_garbage_color_dark);
        this.hasGarbageLight = SpanUtils.Companion.getColor(R.color.main_has_garbage_color_light);
        this.hasGarbageDark = SpanUtils.Companion.getColor(R.color.main_has_garbage_color_dark);
        this.midGarbageLight = SpanUtils.Companion.getColor(R.color.junk_mid_garbage_color_light);
        this.midGarbageDark = SpanUtils.Companion.getColor(R.color.junk_mid_garbage_color_dark);
        this.evaluator = new ArgbEvaluator();

        // Starts on the "has garbage" pair, which is exactly what onFirstColorUpdate produces at
        // fraction 0.
        gradientDrawable.setColors(new int[]{this.hasGarbageDark, this.hasGarbageLight});
        setBackground(gradientDrawable);
    }

    /**
     * Second phase: at fraction 0 the stops equal the mid pair, where onFirstColorUpdate ends, and
     * at fraction 1 they equal the no-garbage pair; at 0.5 each stop is the channel-wise midpoint.
     */
    public static final void onSecondColorUpdate(int[] colorArray, BoostEmitBackgroundView view, Function1<? super Integer, ?> onFinish, ValueAnimator animation) {
        Preconditions.checkNotNullParameter(colorArray, StringDecryptor.decrypt(""));
        Preconditions.checkNotNullParameter(view, StringDecryptor.decrypt(""));
        Preconditions.checkNotNullParameter(onFinish, StringDecryptor.decrypt(""));

        Object eval1 = view.evaluator.evaluate(animation.getAnimatedFraction(), view.midGarbageDark, view.noGarbageDark);
        if (eval1 == null) throw new NullPointerException(StringDecryptor.decrypt(""));
        colorArray[0] = (Integer) eval1;

        Object eval2 = view.evaluator.evaluate(animation.getAnimatedFraction(), view.midGarbageLight, view.noGarbageLight);
        if (eval2 == null) throw new NullPointerException(StringDecryptor.decrypt(""));
        colorArray[1] = (Integer) eval2;

        // The callback receives this frame's dark stop before the drawable is updated.
        onFinish.invoke(colorArray[0]);

        // colorArray is written in place and passed to setColors, so after each frame it holds the
        // latest two stops.
        view.gradient.setColors(colorArray);
        view.setBackground(view.gradient);
    }

    /**
     * First phase: blends from the "has garbage" pair at fraction 0 to the mid pair at fraction 1,
     * using the same in-place array and callback as the second phase.
     */
    public static final void onFirstColorUpdate(int[] colorArray, BoostEmitBackgroundView view, Function1<? super Integer, ?> onFinish, ValueAnimator animation) {
        Preconditions.checkNotNullParameter(colorArray, StringDecryptor.decrypt(""));
        Preconditions.checkNotNullParameter(view, StringDecryptor.decrypt(""));
        Preconditions.checkNotNullParameter(onFinish, StringDecryptor.decrypt(""));

        Object eval1 = view.evaluator.evaluate(animation.getAnimatedFraction(), view.hasGarbageDark, view.midGarbageDark);
        if (eval1 == null) throw new NullPointerException(StringDecryptor.decrypt(""));
        colorArray[0] = (Integer) eval1;

        Object eval2 = view.evaluator.evaluate(animation.getAnimatedFraction(), view.hasGarbageLight, view.midGarbageLight);
        if (eval2 == null) throw new NullPointerException(StringDecryptor.decrypt(""));
        colorArray[1] = (Integer) eval2;

        onFinish.invoke(colorArray[0]);

        view.gradient.setColors(colorArray);
        view.setBackground(view.gradient);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AnimatorSet animatorSet = this.animator;
        if (animatorSet != null) {
            // Cancelling on detach stops the update callbacks from repainting a view that is no
            // longer shown.
            animatorSet.cancel();
        }
    }
}
