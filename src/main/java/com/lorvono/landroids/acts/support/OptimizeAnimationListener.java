/*
 * Reacts to the optimize view's animation callbacks. At each round end it animates the time view's
 * minute count upward over 900 ms by a random amount scaled to the total minutes. When the
 * animation finishes, it saves the current time, opens the done page with a title, a description
 * and the displayed minutes in milliseconds, and finishes the activity.
 */
package com.lorvono.landroids.acts.support;

import android.animation.ValueAnimator;

import com.oh.app.R;
import com.oh.app.mmodxules.batterysaver.BatterySaverOptimizeActivity;
import com.oh.app.mmodxules.batterysaver.view.FormatTimeView;
import com.oh.app.mmodxules.batterysaver.view.OptimizeBottomView;
import com.oh.app.mmodxules.donepage.DonePageUtils;

import kotlin.random.Random;

public final class OptimizeAnimationListener implements OptimizeBottomView.AnimationCallback {

    public final FormatTimeView timeView;
    public final int totalMinutes;
    public final BatterySaverOptimizeActivity activity;
    public final ValueAnimator animator;
    /**
     * The minute shown at round end, which is the base that each animation frame adds to.
     */
    public int currentMinute;

    public OptimizeAnimationListener(FormatTimeView formatTimeView, int i, BatterySaverOptimizeActivity batterySaverOptimizeActivity) {
        this.timeView = formatTimeView;
        this.totalMinutes = i;
        this.activity = batterySaverOptimizeActivity;
        // A single animator, running from 0 to 1, is reused for every round.
        this.animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        this.animator.setDuration(900L);
    }

    @Override
    public void onRoundEnd() {
        int minuteWithCharging;
        this.currentMinute = this.timeView.getMinute();
        // The total is capped at 30. Totals of 10 or less gain 3 to 5 minutes; larger ones gain (3
        // to 5) times the cap divided by 10, so a total of 25 with a draw of 4 gives 4*25/10 = 10.
        int i = this.totalMinutes;
        int i2 = 30;
        if (i <= 30) {
            i2 = i;
        }
        if (i2 <= 10) {
            minuteWithCharging = Random.Default.nextInt(3) + 3;
        } else {
            minuteWithCharging = (int) (((Random.Default.nextInt(3) + 3) * i2) / 10.0f);
        }
        this.animator.addUpdateListener(animation -> updateMinute(this.timeView, this, minuteWithCharging, animation));
        this.animator.start();
    }

    @Override
    public void onFinished() {
        // Skipped when the activity is already finishing, so the done page is not opened a second
        // time.
        if (!this.activity.isFinishing()) {
            TimeStore.save(System.currentTimeMillis());
            DonePageUtils.DoneParam doneParam = new DonePageUtils.DoneParam();
            String title = this.activity.getString(R.string.battery_saver_title);
            Preconditions.checkNotNull(title, StringDecryptor.decrypt(""));
            doneParam.setTitle(title);
            String string = this.activity.getString(R.string.battery_saver_done_desc_title);
            doneParam.setDescription(string);
            // Converts minutes to milliseconds: 12 minutes become 720000.
            doneParam.time = this.timeView.getMinute() * 60 * 1000L;
            DonePageUtils.INSTANCE.startPreActivity(this.activity, doneParam, StringDecryptor.decrypt(""));
            this.activity.finish();
        }
    }

    public static final void updateMinute(FormatTimeView timeView, OptimizeAnimationListener listener, int minutes, ValueAnimator animator) {
        Preconditions.checkNotNullParameter(listener, StringDecryptor.decrypt(""));
        // The minute is the base plus the gain times the animated fraction, truncated: a base of
        // 20, a gain of 10 and a fraction of 0.55 give 25.
        timeView.setMinute(listener.currentMinute + ((int) (minutes * animator.getAnimatedFraction())));
    }

}
