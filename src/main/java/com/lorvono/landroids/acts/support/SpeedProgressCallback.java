/*
 * Receives a speed value as a one-argument callback and stores it in the activity's uploadSpeed.
 * It then animates the activity's two counting text views and its arc view to that speed on the UI
 * thread. The UI update is skipped once the activity is finishing. The three views must be set on
 * the activity first, or throwUninitialized is raised.
 */
package com.lorvono.landroids.acts.support;

import com.oh.app.mmodxules.wifisecurity.WifiSecurityTestSpeedActivity;
import com.oh.app.mmodxules.wifisecurity.view.ArcView;

public final class SpeedProgressCallback extends LambdaBase implements Function1 {
    public final WifiSecurityTestSpeedActivity activity;

    /**
     * Must run on the UI thread, as invoke arranges. The same value j drives both counters, and
     * the arc receives the angle derived from it.
     */
    public static final void updateSpeedViews(WifiSecurityTestSpeedActivity wifiSecurityTestSpeedActivity, long j) {
        Preconditions.checkNotNullParameter(wifiSecurityTestSpeedActivity, StringDecryptor.decrypt(""));
        // Prevents animating views of an activity that is being torn down.
        if (wifiSecurityTestSpeedActivity.isFinishing()) {
            return;
        }
        CountingTextAnimator countingTextAnimator = wifiSecurityTestSpeedActivity.dashSpeedView;
        if (countingTextAnimator == null) {
            Preconditions.throwUninitialized(StringDecryptor.decrypt(""));
            throw null;
        }
        countingTextAnimator.animateTo(j, false);
        CountingTextAnimator countingTextAnimator2 = wifiSecurityTestSpeedActivity.uploadSpeedView;
        if (countingTextAnimator2 == null) {
            Preconditions.throwUninitialized(StringDecryptor.decrypt(""));
            throw null;
        }
        countingTextAnimator2.animateTo(j, false);
        ArcView arcView = wifiSecurityTestSpeedActivity.arcView;
        if (arcView == null) {
            Preconditions.throwUninitialized(StringDecryptor.decrypt(""));
            throw null;
        }
        // speedToAngle converts the raw speed into the arc's angle. false is passed to animateTo
        // as for the counters.
        arcView.animateTo(WifiSecurityTestSpeedActivity.speedToAngle(wifiSecurityTestSpeedActivity, j), false);
    }
    @Override
    public Object invoke(Object value) {
        // The value arrives boxed, so it is read through Number to accept any numeric type.
        long speed = ((Number) value).longValue();
        WifiSecurityTestSpeedActivity target = activity;
        // The field is written on the calling thread before the UI post, so it holds the latest
        // speed even if the posted update is skipped.
        target.uploadSpeed = speed;
        target.runOnUiThread(() -> updateSpeedViews(target, speed));
        return Unit.INSTANCE;
    }

    public SpeedProgressCallback(WifiSecurityTestSpeedActivity wifiSecurityTestSpeedActivity) {
        super(1);
        this.activity = wifiSecurityTestSpeedActivity;
    }
}
