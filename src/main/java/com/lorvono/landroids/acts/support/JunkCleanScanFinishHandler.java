/*
 * Turns a JunkCleanAutoRemoveActivity's scanning screen into its result screen once the scan-pole
 * sweep ends. onScanFinished runs the sequence: it hides the pole, fades the tip container out,
 * calls startScan, resizes the app bar and posts applyRedStyle 80 ms later. The static helpers
 * touch only the activity's view fields, adapter and handler, so those must be set before the scan
 * finishes. Measured from the finish, the tip fade ends near 80 ms, the bar resize runs from 40 to
 * 280 ms, the restyle lands near 80 ms and the button flash near 880 ms.
 */
package com.lorvono.landroids.acts.support;

import android.animation.ValueAnimator;
import android.view.animation.PathInterpolator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import com.oh.app.R;
import com.oh.app.mmodxules.junkclean.JunkCleanAutoRemoveActivity;
import com.oh.app.mmodxules.junkclean.view.ScanPoleView;
import com.oh.app.view.BottomButtonLayout;

public final class JunkCleanScanFinishHandler implements ScanPoleView.ScanListener {
    /**
     * Activity whose views, adapter and handler every step reads; the listeners and posted
     * runnables capture it in local copies and keep it reachable until they run.
     */
    public final JunkCleanAutoRemoveActivity activity;

    public JunkCleanScanFinishHandler(JunkCleanAutoRemoveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanFinished() {
        View scanPoleView = this.activity.scanPoleView;
        if (scanPoleView == null) {
            Preconditions.throwUninitialized (StringDecryptor.decrypt(""));
        }

        scanPoleView.setVisibility(View.GONE);
        ViewGroup scanTipContainer = this.activity.scanTipContainer;
        if (scanTipContainer == null) {
            Preconditions.throwUninitialized (StringDecryptor.decrypt(""));
        }

        // The container is first faded to transparent and only set GONE in the end action, so
        // hideGroup runs once the 80 ms fade completes rather than cutting it off at once.
        ViewPropertyAnimatorCompat tipAnimator = ViewCompat.animate(scanTipContainer);
        tipAnimator.setDuration(80L);
        tipAnimator.alpha(0.0F);
        final JunkCleanAutoRemoveActivity hideTarget = this.activity;
        tipAnimator.withEndAction(new Runnable() {
            public final void run() {
                hideGroup(hideTarget);
            }
        });
        tipAnimator.start();
        this.activity.startScan();
        LinearLayout appBarLayout = this.activity.appBarLayout;
        if (appBarLayout == null) {
            Preconditions.throwUninitialized (StringDecryptor.decrypt(""));
        }

        // This one LayoutParams object is captured by the update listener and edited in place on
        // every frame.
        final ViewGroup.LayoutParams layoutParams = appBarLayout.getLayoutParams();

        // The start value is the bar's height read once here, and the end value is
        // junk_clean_app_bar_height_end, so a height changed after this line is not picked up.
        final ValueAnimator heightAnimator = ValueAnimator.ofInt(new int[]{layoutParams.height, this.activity.getResources().getDimensionPixelSize(R.dimen.junk_clean_app_bar_height_end)});
        final JunkCleanAutoRemoveActivity heightTarget = this.activity;
        heightAnimator.addUpdateListener((new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator animation) {
                updateHeight(layoutParams, heightTarget, animation);
            }
        }));
        heightAnimator.setStartDelay(40L);
        heightAnimator.setDuration(240L);
        heightAnimator.setInterpolator(new PathInterpolator(0.4F, 0.0F, 0.2F, 1.0F));
        heightAnimator.start();
        final JunkCleanAutoRemoveActivity styleTarget = this.activity;
        // Posted on the activity's handler, so the restyle runs 80 ms later while the height
        // animation is still in progress.
        styleTarget.handler.postDelayed(new Runnable() {
            public final void run() {
                applyRedStyle(styleTarget);
            }
        }, 80L);
    }

    public static final void hideGroup(JunkCleanAutoRemoveActivity activity) {
        Preconditions.checkNotNullParameter (activity, StringDecryptor.decrypt(""));
        ViewGroup scanTipContainer = activity.scanTipContainer;
        if (scanTipContainer == null) {
            Preconditions.throwUninitialized (StringDecryptor.decrypt(""));
        }

        scanTipContainer.setVisibility(View.GONE);
    }

    /**
     * Called on each animation frame; writing the height into the params does not relayout the bar
     * by itself, which is why requestLayout follows. A null animated value ends in a
     * NullPointerException instead of a failed cast.
     */
    public static final void updateHeight(ViewGroup.LayoutParams layoutParams, JunkCleanAutoRemoveActivity activity, ValueAnimator animator) {
        Preconditions.checkNotNullParameter (activity, StringDecryptor.decrypt(""));
        Object animatedValue = animator.getAnimatedValue();
        if (animatedValue != null) {
            layoutParams.height = ((Integer)animatedValue).intValue();
            LinearLayout appBarLayout = activity.appBarLayout;
            if (appBarLayout == null) {
                Preconditions.throwUninitialized (StringDecryptor.decrypt(""));
            }

            appBarLayout.requestLayout();
        } else {
            throw new NullPointerException (StringDecryptor.decrypt(""));
        }
    }

    public static final void applyRedStyle(JunkCleanAutoRemoveActivity activity) {
        Preconditions.checkNotNullParameter (activity, StringDecryptor.decrypt(""));
        ViewGroup toolbar = activity.toolbar;
        if (toolbar == null) {
            Preconditions.throwUninitialized (StringDecryptor.decrypt(""));
        }

        toolbar.setBackgroundColor(ContextCompat.getColor(activity, R.color.primary_red_top));
        BottomButtonLayout bottomButtonLayout = activity.bottomButtonLayout;
        if (bottomButtonLayout == null) {
            Preconditions.throwUninitialized (StringDecryptor.decrypt(""));
        }

        bottomButtonLayout.setPositive(true);
        FrameLayout buttonFrame = activity.bottomButtonLayout;
        if (buttonFrame == null) {
            Preconditions.throwUninitialized (StringDecryptor.decrypt(""));
        }

        // The elevation is given as 10 dp and converted to pixels: with density 2.0 it becomes 20
        // px.
        buttonFrame.setElevation((float)10 * activity.getResources().getDisplayMetrics().density);
        // The flash begins 800 ms after the restyle, about 880 ms after the scan finished.
        activity.handler.postDelayed(new Runnable() {
            public final void run() {
                startButtonFlash(activity);
            }
        }, 800L);
        ItemAdapter adapter = activity.adapter;
        if (adapter == null) {
            Preconditions.throwUninitialized (StringDecryptor.decrypt(""));
        }

        // Refreshes the list adapter with the activity's itemList once the red style is applied.
        adapter.updateDataSet(activity.itemList, false);
    }

    /**
     * Runs from a delayed post, so bottomButtonLayout must still be set when it fires.
     */
    public static final void startButtonFlash(JunkCleanAutoRemoveActivity activity) {
        Preconditions.checkNotNullParameter (activity, StringDecryptor.decrypt(""));
        BottomButtonLayout bottomButtonLayout = activity.bottomButtonLayout;
        if (bottomButtonLayout == null) {
            Preconditions.throwUninitialized (StringDecryptor.decrypt(""));
        }

        bottomButtonLayout.getFlashButton().startFlash();
    }
}
