/*
 * Draws the round button in the middle of the clean page and animates it. A 660 ms breathing
 * animation pulses its scale; a press shrinks it to 1.068 and a release brings it back to 1.116. A
 * tap that ends inside its bounds reaches the ActionListener. The fields pressed, pressTime and
 * lastClickTime link onTouchEvent to the delayed callbacks it posts: one restores the scale, one
 * notifies the listener, and one restarts breathing 3100 ms after the last release, but only if no
 * new press has started. applyState switches the icon, the text and the hexagon images between red
 * and green.
 */
package com.oh.app.hymain.home.center.clean;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import com.lorvono.landroids.acts.support.Checks;
import com.lorvono.landroids.acts.support.OverlayAnimatorListener;
import com.lorvono.landroids.acts.support.PermissionChecker2;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.oh.app.R;

public final class CenterView extends ConstraintLayout {
    public static final String placeholderText = StringDecryptor.decrypt("");
    public AppCompatImageView backgroundImage;
    public AppCompatImageView backgroundUpImage;
    public BreathListener breathListener;
    /**
     * Counts from 0 to 3300 over 660 ms, so 5 units are one millisecond, and onBreathUpdate turns
     * each value into a scale.
     */
    public ValueAnimator breathAnimator;
    /**
     * When true, breathing frames hold the scale at 1.116 instead of following the curve.
     */
    public boolean quietBreath;
    public boolean scanning;
    public ActionListener actionListener;
    /**
     * onBreathUpdate writes the scale only while this is true.
     */
    public boolean breathing = true;
    public ColorIconView littleIcon;
    /**
     * The time of the last accepted tap; taps within 1000 ms of it are ignored.
     */
    public long lastClickTime;
    /**
     * Set on touch down and cleared on up or cancel. The delayed breath restart checks it, so a
     * new press keeps breathing stopped.
     */
    public boolean pressed;
    /**
     * The time of the latest touch down, used to keep the pressed scale for its minimum span.
     */
    public long pressTime;
    public TextView subtitleLabel;
    public TextView titleLabel;
    /**
     * A Handler created with no arguments uses the looper of the thread that builds the view. It
     * runs only the delayed breath restart, so clearing it on each release drops older timers.
     */
    public final Handler handler = new Handler();

    public interface ActionListener {
        void onAction();
    }

    public interface BreathListener {
        void onBreath();
    }

    public CenterView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Checks.checkParameterNotNull(context, StringDecryptor.decrypt(""));
        View contentView = LayoutInflater.from(context).inflate(R.layout.main_home_clean_center_view, this, true);
        View backgroundUpImageView = contentView.findViewById(R.id.background_up_image_view);
        Checks.checkValueNotNull(backgroundUpImageView, StringDecryptor.decrypt(""));
        this.backgroundUpImage = (AppCompatImageView) backgroundUpImageView;
        View backgroundImageView = contentView.findViewById(R.id.background_image_view);
        Checks.checkValueNotNull(backgroundImageView, StringDecryptor.decrypt(""));
        this.backgroundImage = (AppCompatImageView) backgroundImageView;
        View littleIconView = contentView.findViewById(R.id.little_icon_view);
        Checks.checkValueNotNull(littleIconView, StringDecryptor.decrypt(""));
        this.littleIcon = (ColorIconView) littleIconView;
        View titleLabelView = contentView.findViewById(R.id.title_label);
        Checks.checkValueNotNull(titleLabelView, StringDecryptor.decrypt(""));
        this.titleLabel = (TextView) titleLabelView;
        View subtitleLabelView = contentView.findViewById(R.id.subtitle_label);
        Checks.checkValueNotNull(subtitleLabelView, StringDecryptor.decrypt(""));
        this.subtitleLabel = (TextView) subtitleLabelView;
        // The view starts at scale 0.6672, and breathing frames or the release animation replace
        // this value once they run.
        setScaleX(0.6672f);
        setScaleY(0.6672f);
        // 3300 is the sum of the curve's three segments: 1100 units down, 700 up and 1500 back. At
        // 5 units per millisecond these are 220, 140 and 300 ms of the 660 ms duration.
        ValueAnimator animator = ValueAnimator.ofInt(0, 2200 + 900 + 200);
        Checks.checkValueNotNull(animator, StringDecryptor.decrypt(""));
        this.breathAnimator = animator;
        animator.addUpdateListener(valueAnimator -> onBreathUpdate(this, valueAnimator));
        ValueAnimator valueAnimator = this.breathAnimator;
        if (valueAnimator != null) {
            valueAnimator.setDuration(660L);
            ValueAnimator valueAnimator2 = this.breathAnimator;
            if (valueAnimator2 != null) {
                // A linear interpolator keeps the animated value in step with elapsed time, so the
                // segment boundaries fall at fixed times.
                valueAnimator2.setInterpolator(new LinearInterpolator());
                ValueAnimator valueAnimator3 = this.breathAnimator;
                if (valueAnimator3 != null) {
                    valueAnimator3.addListener(new OverlayAnimatorListener(this));
                } else {
                    Checks.throwUninitialized(StringDecryptor.decrypt(""));
                    throw null;
                }
            } else {
                Checks.throwUninitialized(StringDecryptor.decrypt(""));
                throw null;
            }
        } else {
            Checks.throwUninitialized(StringDecryptor.decrypt(""));
            throw null;
        }
    }

    // Breathing scale curve: shrinks slightly, grows, then settles back to 1.116.
    public static final void onBreathUpdate(CenterView centerView, ValueAnimator valueAnimator) {
        Checks.checkParameterNotNull(centerView, StringDecryptor.decrypt(""));
        if (centerView.breathing) {
            float f;
            // Quiet mode skips the animated value and pins the scale to the curve's start and end
            // value.
            if (centerView.quietBreath) {
                f = 1.116f;
            } else {
                Object animatedValue = valueAnimator.getAnimatedValue();
                if (animatedValue != null) {
                    int intValue = (Integer) animatedValue;
                    // The three pieces join without jumps: 0 gives 1.116, 1100 gives 1.116 − 0.024
                    // = 1.092, 1800 gives 1.092 + 0.12 = 1.212, and 3300 gives 1.212 − 0.096 =
                    // 1.116.
                    if (intValue <= 1100) {
                        f = intValue * -0.02399993f / 1100.0f + 1.116f;
                    } else if (intValue <= 1800) {
                        f = (intValue - 1100.0f) * 0.119999886f / 700.0f + 1.0920001f;
                    } else {
                        f = (intValue - 1800.0f) * -0.095999956f / 1500.0f + 1.212f;
                    }
                } else {
                    // A frame with no animated value ends the update with a NullPointerException.
                    throw new NullPointerException(StringDecryptor.decrypt(""));
                }
            }
            centerView.setScaleX(f);
            centerView.setScaleY(f);
        }
    }

    public final void setScanning(boolean scanning) {
        this.scanning = scanning;
    }

    public final void setActionListener(ActionListener actionListener2) {
        this.actionListener = actionListener2;
    }

    public final void setBreathListener(BreathListener breathListener2) {
        this.breathListener = breathListener2;
    }

    public final void startBreath() {
        ValueAnimator valueAnimator = this.breathAnimator;
        if (valueAnimator != null) {
            // Because the animator starts only when it is not already started, repeated calls
            // never restart a cycle that is running. cancel on touch down clears the started
            // state, so the next call runs the animation again.
            if (!valueAnimator.isStarted()) {
                ValueAnimator valueAnimator2 = this.breathAnimator;
                if (valueAnimator2 != null) {
                    valueAnimator2.start();
                } else {
                    Checks.throwUninitialized(StringDecryptor.decrypt(""));
                    throw null;
                }
            }
        } else {
            Checks.throwUninitialized(StringDecryptor.decrypt(""));
            throw null;
        }
    }

    public final void applyState(boolean red, boolean animate) {
        ColorIconView colorIconView = this.littleIcon;
        if (colorIconView != null) {
            int color = red ? colorIconView.redColor : colorIconView.greenColor;
            // With animate, a 160 ms animator from 0 to 1 passes the target colour and each frame
            // to ColorIconView.updateColor. Without it, the colour is written to currentColor and
            // the paint at once, and postInvalidate asks for a redraw, which may be called from
            // any thread.
            if (animate) {
                ValueAnimator colorAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
                colorAnimator.setDuration(160L);
                colorAnimator.setInterpolator(new LinearInterpolator());
                colorAnimator.addUpdateListener(valueAnimator -> ColorIconView.updateColor(colorIconView, color, valueAnimator));
                colorAnimator.start();
            } else {
                colorIconView.currentColor = color;
                colorIconView.paint.setColor(color);
                colorIconView.postInvalidate();
            }
            if (red) {
                TextView textView = this.titleLabel;
                if (textView != null) {
                    // The title and subtitle text colours come from colour resources that match
                    // the chosen state.
                    textView.setTextColor(PermissionChecker2.getColor(getContext(), R.color.main_scan_view_title_red));
                    TextView textView2 = this.subtitleLabel;
                    if (textView2 != null) {
                        textView2.setTextColor(PermissionChecker2.getColor(getContext(), R.color.main_scan_view_subtitle_red));
                    } else {
                        Checks.throwUninitialized(StringDecryptor.decrypt(""));
                        throw null;
                    }
                } else {
                    Checks.throwUninitialized(StringDecryptor.decrypt(""));
                    throw null;
                }
            } else {
                TextView textView3 = this.titleLabel;
                if (textView3 != null) {
                    textView3.setTextColor(PermissionChecker2.getColor(getContext(), R.color.main_scan_view_title_green));
                    TextView textView4 = this.subtitleLabel;
                    if (textView4 != null) {
                        textView4.setTextColor(PermissionChecker2.getColor(getContext(), R.color.main_scan_view_subtitle_green));
                    } else {
                        Checks.throwUninitialized(StringDecryptor.decrypt(""));
                        throw null;
                    }
                } else {
                    Checks.throwUninitialized(StringDecryptor.decrypt(""));
                    throw null;
                }
            }
            // Both hexagon image layers switch to drawables of the same colour as the icon and
            // labels. The red branch ends the method here.
            if (red) {
                AppCompatImageView appCompatImageView = this.backgroundUpImage;
                if (appCompatImageView != null) {
                    appCompatImageView.setImageResource(R.drawable.main_center_hexagon_red);
                    AppCompatImageView appCompatImageView2 = this.backgroundImage;
                    if (appCompatImageView2 != null) {
                        appCompatImageView2.setImageResource(R.drawable.main_center_hexagon_red_up);
                        return;
                    } else {
                        Checks.throwUninitialized(StringDecryptor.decrypt(""));
                        throw null;
                    }
                } else {
                    Checks.throwUninitialized(StringDecryptor.decrypt(""));
                    throw null;
                }
            } else {
                AppCompatImageView appCompatImageView3 = this.backgroundUpImage;
                if (appCompatImageView3 != null) {
                    appCompatImageView3.setImageResource(R.drawable.main_center_hexagon_green);
                    AppCompatImageView appCompatImageView4 = this.backgroundImage;
                    if (appCompatImageView4 != null) {
                        appCompatImageView4.setImageResource(R.drawable.main_center_hexagon_green_up);
                    } else {
                        Checks.throwUninitialized(StringDecryptor.decrypt(""));
                        throw null;
                    }
                } else {
                    Checks.throwUninitialized(StringDecryptor.decrypt(""));
                    throw null;
                }
            }
        } else {
            Checks.throwUninitialized(StringDecryptor.decrypt(""));
            throw null;
        }
    }

    public final void setQuietBreath(boolean quiet) {
        this.quietBreath = quiet;
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // A null event counts as handled, like every other event, because this method always
        // returns true. Touches are therefore never passed on to the parent's handling.
        if (motionEvent == null) {
            return true;
        }
        boolean z = false;
        Checks.concat(StringDecryptor.decrypt(""), motionEvent);
        int action = motionEvent.getAction();
        // Action 0 is ACTION_DOWN, and 1 and 3 below are ACTION_UP and ACTION_CANCEL. Moves and
        // other actions change nothing.
        if (action != 0) {
            if (action == 1 || action == 3) {
                StringDecryptor.decrypt("");
                if (this.pressed) {
                    this.pressed = false;
                    // Keep the pressed scale for at least 100 ms after touch down.
                    long remainingPressTime = 100 - (System.currentTimeMillis() - this.pressTime);
                    // Only a remainder of 1 to 99 ms is waited for. For example, a release 30 ms
                    // after the press waits 70 ms, while a release 150 ms after it gives −50 and
                    // the scale is restored at once.
                    if (1 <= remainingPressTime && 100 > remainingPressTime) {
                        z = true;
                    }
                    if (!z) {
                        remainingPressTime = 0;
                    }
                    postDelayed(() -> restoreScale(this), remainingPressTime);
                    // All pending breath restarts are dropped before the new one is posted, so
                    // after several quick taps breathing returns only 3100 ms after the last
                    // release.
                    this.handler.removeCallbacksAndMessages(null);
                    this.handler.postDelayed(() -> resumeBreathIfReleased(this), 3100L);
                }
                // A tap counts only on ACTION_UP inside the view's bounds and more than 1000 ms
                // after the previous accepted tap. A cancel, or a release dragged outside,
                // restores the scale but sends no action. The listener is posted 120 ms later,
                // after the restore, which is posted with a delay of at most 99 ms.
                if (System.currentTimeMillis() - this.lastClickTime > 1000 && motionEvent.getAction() == 1 && motionEvent.getX() >= 0.0f && motionEvent.getX() <= ((float) getWidth()) && motionEvent.getY() >= 0.0f && motionEvent.getY() <= ((float) getHeight())) {
                    this.lastClickTime = System.currentTimeMillis();
                    postDelayed(() -> notifyAction(this), 120L);
                }
            }
        } else {
            // pressTime is refreshed on every down, even one that arrives while the view is
            // already pressed.
            this.pressTime = System.currentTimeMillis();
            if (!this.pressed) {
                this.pressed = true;
                ValueAnimator valueAnimator = this.breathAnimator;
                if (valueAnimator != null) {
                    // The breath animator is cancelled first so its frames cannot overwrite the
                    // press scale of 1.068.
                    valueAnimator.cancel();
                    Checks.concat(StringDecryptor.decrypt(""), 1.0680001f);
                    ViewPropertyAnimatorCompat scaleXAnimation = ViewCompat.animate(this);
                    scaleXAnimation.setDuration(100L);
                    scaleXAnimation.scaleX(1.0680001f);
                    scaleXAnimation.start();
                    ViewPropertyAnimatorCompat scaleYAnimation = ViewCompat.animate(this);
                    scaleYAnimation.setDuration(100L);
                    scaleYAnimation.scaleY(1.0680001f);
                    scaleYAnimation.start();
                } else {
                    Checks.throwUninitialized(StringDecryptor.decrypt(""));
                    throw null;
                }
            }
        }
        return true;
    }

    /**
     * Animates both axes back to 1.116 over 100 ms. That is where the breathing curve starts and
     * ends, so breathing can resume without a jump.
     */
    public static final void restoreScale(CenterView centerView) {
        Checks.checkParameterNotNull(centerView, StringDecryptor.decrypt(""));
        ViewPropertyAnimatorCompat scaleXAnimation = ViewCompat.animate(centerView);
        scaleXAnimation.setDuration(100L);
        scaleXAnimation.scaleX(1.116f);
        scaleXAnimation.start();
        ViewPropertyAnimatorCompat scaleYAnimation = ViewCompat.animate(centerView);
        scaleYAnimation.setDuration(100L);
        scaleYAnimation.scaleY(1.116f);
        scaleYAnimation.start();
    }

    /**
     * Runs 3100 ms after a release. If a press came in between, pressed is still true and
     * breathing stays off until the next release schedules another check.
     */
    public static final void resumeBreathIfReleased(CenterView centerView) {
        Checks.checkParameterNotNull(centerView, StringDecryptor.decrypt(""));
        if (!centerView.pressed) {
            centerView.startBreath();
        }
    }

    /**
     * With no listener set, an accepted tap does nothing beyond the scale animation.
     */
    public static final void notifyAction(CenterView centerView) {
        Checks.checkParameterNotNull(centerView, StringDecryptor.decrypt(""));
        ActionListener actionListener2 = centerView.actionListener;
        if (actionListener2 != null) {
            actionListener2.onAction();
        }
    }
}
