/*
 * Plays an optimize animation once per bitmap. The icon fades and slides in, and its bubbles are
 * recolored and set rising. The icon then loses saturation, fades and slides out. The two animator
 * sets are chained through listeners: the end of the entrance starts the exit, and
 * RepeatAnimationListener on the exit advances the shared RetryCounter and restarts the entrance
 * until every bitmap has been shown. AnimationCallback receives onRoundEnd after each entrance and
 * onFinished after the last exit. The number label shows the round index when count is at most 10;
 * above that it shows a separate 19.2 s counter.
 */
package com.oh.app.mmodxules.batterysaver.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvono.landroids.acts.support.RetryCounter;
import com.oh.app.R;

import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class OptimizeBottomView extends RelativeLayout {

    public AnimationCallback listener;

    public ImageView iconView;

    public BubbleView bubbleView;

    public TextView numLabel;

    public OptimizeBottomView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        LayoutInflater.from(context).inflate(
            R.layout.layout_battery_saver_optimize_bottom_content, this, true);
        iconView = findViewById(R.id.optimize_icon_image_view);
        bubbleView = findViewById(R.id.optimize_bubble_view);
        numLabel = findViewById(R.id.optimize_num_label);
    }

    /**
     * bitmaps and colors are both indexed by the counter from 0 to bitmaps.size() - 1, so colors
     * needs at least that many entries and each color array must be non-empty. The icon and bubble
     * view sizes are read at call time, so they are still zero before layout.
     */
    @SuppressLint("")
    public final void startOptimizeAnimation(
        List<Bitmap> bitmaps,
        AtomicReferenceArray<int[]> colors,
        int count
    ) {
        ObjectAnimator startAlphaIconAnimator = ObjectAnimator
            .ofFloat(iconView, View.ALPHA, new float[]{0f, 1f});
        startAlphaIconAnimator.setDuration(160L);
        ObjectAnimator moveInIconAnimator = ObjectAnimator
            .ofFloat(iconView, View.TRANSLATION_X, new float[]{-(float) iconView.getWidth(), 0f});
        moveInIconAnimator.setDuration(160L);
        moveInIconAnimator.setInterpolator(new DecelerateInterpolator());
        AnimatorSet startAnimatorSet = new AnimatorSet();
        startAnimatorSet.playTogether(startAlphaIconAnimator, moveInIconAnimator);
        ObjectAnimator endAlphaIconAnimator = ObjectAnimator
            .ofFloat(iconView, View.ALPHA, new float[]{1f, 0f});
        // Exit timing: saturation drops from 0 to 1140 ms, the fade runs from 1140 to 1920 ms, and
        // the slide-out runs from 1760 to 1920 ms, overlapping the last 160 ms of the fade.
        endAlphaIconAnimator.setStartDelay(1140L);
        endAlphaIconAnimator.setDuration(780L);
        ObjectAnimator moveOutIconAnimator = ObjectAnimator
            .ofFloat(iconView, View.TRANSLATION_X, new float[]{0f, iconView.getWidth()});
        moveOutIconAnimator.setStartDelay(1760L);
        moveOutIconAnimator.setDuration(160L);
        moveOutIconAnimator.setInterpolator(new AccelerateInterpolator());
        ValueAnimator saturationAnimator = ValueAnimator.ofFloat(1f, 0f);
        saturationAnimator.setDuration(1140L);
        // Saturation moves from 1 to 0, turning the icon gradually grey. A new filter is built on
        // every frame.
        saturationAnimator.addUpdateListener(animation -> {
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation((Float) animation.getAnimatedValue());
            iconView.setColorFilter(new ColorMatrixColorFilter(matrix));
        });
        AnimatorSet endAnimatorSet = new AnimatorSet();
        endAnimatorSet.playTogether(saturationAnimator, endAlphaIconAnimator, moveOutIconAnimator);

        // This counter is shared with RepeatAnimationListener, and its count is the index of the
        // current bitmap.
        RetryCounter counter = new RetryCounter();

        startAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                iconView.setImageBitmap(bitmaps.get(counter.count));
                BubbleView target = bubbleView;
                int[] colorArray = colors.get(counter.count);
                // Recolor and scatter every bubble except the first, then let them rise
                int bubbleCount = target.bubbleCount;
                // Bubble 0 is skipped. Colors cycle through the array: with 3 colors, bubble 4
                // gets colorArray[1].
                for (int index = 1; index < bubbleCount; index++) {
                    target.bubbles.get(index).color = colorArray[index % colorArray.length];
                    BubbleView.Bubble bubble = target.bubbles.get(index);
                    float radius = target.bubbles.get(index).radius;
                    float nextX = target.lastX + target.width / 4;
                    float randomX = target.random.nextFloat();
                    int width = target.width;
                    float quarter = 4;
                    // x starts a quarter width past the previous bubble, plus a random amount up
                    // to another quarter. It is wrapped into width minus the diameter and then
                    // shifted by the radius, so the circle fits horizontally. Example: width 800,
                    // lastX 700, r 10, random 0.5 gives 900 + 100 = 1000, 1000 % 780 = 220, and
                    // 220 + 10 = 230.
                    bubble.x = (randomX * width / quarter + nextX) % (width - target.bubbles.get(index).radius * 2) + radius;
                    target.lastX = target.bubbles.get(index).x;
                    BubbleView.Bubble current = target.bubbles.get(index);
                    int height = target.height;
                    float nextY = target.lastY + height / 4;
                    float randomY = target.random.nextFloat();
                    float heightF = target.height;
                    // y and the start value use the same formula with separate random draws, and
                    // both land between height and twice the height, below the view. Example:
                    // height 400, lastY 500, random 0.5 gives 650 % 400 + 400 = 650.
                    current.y = (randomY * heightF / quarter + nextY) % heightF + height;
                    BubbleView.Bubble start = target.bubbles.get(index);
                    int startHeight = target.height;
                    float nextStart = target.lastY + startHeight / 4;
                    float randomStart = target.random.nextFloat();
                    float startHeightF = target.height;
                    start.baseX = (randomStart * startHeightF / quarter + nextStart) % startHeightF + startHeight;
                    target.lastY = target.bubbles.get(index).baseX;
                }
                // The animator restarts each round, so its 360 ms start delay applies every time.
                target.bubbleUpAnimator.start();
                if (count <= 10) {
                    // The total shown comes from bitmaps.size() rather than count. For example,
                    // the second of five rounds shows 2/5.
                    numLabel.setText(counter.count + 1 + "/" + bitmaps.size());
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                AnimationCallback callback = listener;
                if (callback != null) {
                    // onRoundEnd fires when the 160 ms entrance ends, before the exit set starts.
                    callback.onRoundEnd();
                }
                endAnimatorSet.start();
            }
        });
        // The listener is added once, and each restart of startAnimatorSet reuses the same
        // listeners.
        endAnimatorSet.addListener(new RepeatAnimationListener(counter, bitmaps, startAnimatorSet, this));

        startAnimatorSet.start();

        if (count > 10) {
            // For large counts, a linear counter runs from 0 to count over 19.2 s, independent of
            // the rounds. With count 48 it steps about every 400 ms.
            ValueAnimator countAnimator = ValueAnimator.ofInt(0, count);
            countAnimator.setDuration(19200L);
            countAnimator.setInterpolator(new LinearInterpolator());
            countAnimator.addUpdateListener(animation ->
                numLabel.setText(new StringBuilder()
                    .append(((Integer) animation.getAnimatedValue()).intValue())
                    .append('/')
                    .append(count)
                    .toString()));
            countAnimator.start();
        }
    }

    public final void setAnimatorListener(AnimationCallback listener) {
        this.listener = listener;
    }

    public interface AnimationCallback {
        void onFinished();

        void onRoundEnd();
    }
}
