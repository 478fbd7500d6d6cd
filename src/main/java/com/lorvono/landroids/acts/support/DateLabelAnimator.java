/*
 * Animates a TextView from one formatted calendar day label to the next. showDay either sets the
 * text at once or chains two ViewPropertyAnimator passes. In the first pass the old label fades
 * out while sliding one way. In the second the new text is placed on the opposite side and slides
 * back to rest while fading in. orientation picks the X or Y axis for every step, and previousDay,
 * kept between calls, picks the slide direction.
 */
package com.lorvono.landroids.acts.support;

import android.animation.Animator;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.TextView;

import com.prolificinteractive.materialcalendarview.CalendarDay;

public class DateLabelAnimator {

    public final int animationDelay;

    public final int animationDuration;

    // Distance in pixels the label slides while it changes
    public final int translate;

    public final TextView textView;

    /**
     * A decelerate factor of 2.0 makes each pass start fast and ease into its end position.
     */
    public final Interpolator interpolator = new DecelerateInterpolator(2.0f);

    /**
     * Replaced at the end of every showDay call, so the next animated call compares against the
     * day shown last.
     */
    public CalendarDay previousDay = null;

    public DayLabelFormatter formatter = DayLabelFormatter.DEFAULT_FORMATTER;

    // 1 slides horizontally, any other value vertically
    public int orientation = 0;

    /**
     * Overwritten with the time argument on each showDay call.
     */
    public long lastAnimationTime = 0;

    public DateLabelAnimator(TextView textView) {
        this.textView = textView;
        Resources resources = textView.getResources();
        this.animationDelay = 400;
        // Half of the platform short animation time is used for each of the two passes, so a full
        // label change lasts about one short animation time.
        this.animationDuration = resources.getInteger(android.R.integer.config_shortAnimTime) / 2;
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so this is 20dp converted to pixels; at density
        // 2.0 it is 40.
        this.translate = (int) TypedValue.applyDimension(1, 20.0f, resources.getDisplayMetrics());
    }

    public final void showDay(long time, CalendarDay calendar, boolean z) {
        // Cancelling first and then resetting translation and alpha means every call starts from
        // the label's rest position, even if an earlier change was mid-flight.
        this.textView.animate().cancel();
        TextView textView = this.textView;
        if (this.orientation == 1) {
            textView.setTranslationX(0.0f);
        } else {
            textView.setTranslationY(0.0f);
        }
        this.textView.setAlpha(1.0f);
        this.lastAnimationTime = time;
        CharSequence formatRange = this.formatter.formatDay(calendar);
        if (!z) {
            this.textView.setText(formatRange);
        } else {
            int i = this.translate;
            // direction is 1 when the call on previousDay's field with calendar's field returns
            // true, otherwise -1, so animated calls need a previousDay set by an earlier call.
            int direction = this.previousDay.Ђ.㣈(calendar.Ђ) ? 1 : -1;
            // Worked example: translate 40 and direction 1 give i2 = 40, so the old text slides to
            // -40 while fading, and the new text starts at +40 and slides back to 0; direction -1
            // mirrors both moves.
            int i2 = (i * direction) * 1;
            ViewPropertyAnimator animate = this.textView.animate();
            if (this.orientation == 1) {
                animate.translationX((-i2) * 1);
            } else {
                animate.translationY((-i2) * 1);
            }
            animate.alpha(0.0f).setDuration(this.animationDuration).setInterpolator(this.interpolator).setListener(new SimpleAnimatorListener() {
                @Override
                public void onAnimationCancel(Animator animator) {
                    TextView textView2 = DateLabelAnimator.this.textView;
                    if (DateLabelAnimator.this.orientation == 1) {
                        textView2.setTranslationX(0.0f);
                    } else {
                        textView2.setTranslationY(0.0f);
                    }
                    DateLabelAnimator.this.textView.setAlpha(1.0f);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // The new text is set only after the old label has fully faded, so the swap
                    // itself is not visible.
                    DateLabelAnimator.this.textView.setText(formatRange);
                    TextView textView2 = DateLabelAnimator.this.textView;
                    int i3 = i2;
                    if (DateLabelAnimator.this.orientation == 1) {
                        textView2.setTranslationX(i3);
                    } else {
                        textView2.setTranslationY(i3);
                    }
                    ViewPropertyAnimator animate2 = DateLabelAnimator.this.textView.animate();
                    if (DateLabelAnimator.this.orientation == 1) {
                        animate2.translationX(0.0f);
                    } else {
                        animate2.translationY(0.0f);
                    }
                    // The fade-in gets a fresh empty listener because the view's property animator
                    // is reused; keeping the old listener would run this end callback again and
                    // restart the change.
                    animate2.alpha(1.0f).setDuration(DateLabelAnimator.this.animationDuration).setInterpolator(DateLabelAnimator.this.interpolator).setListener(new SimpleAnimatorListener()).start();
                }
            }).start();
        }
        this.previousDay = calendar;
    }
}
