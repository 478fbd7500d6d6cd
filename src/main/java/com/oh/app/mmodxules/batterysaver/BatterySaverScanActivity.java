/*
 * Runs the battery saver scan screen: a Lottie animation plays, and when it ends the content fades
 * out and the detail activity replaces this one. onCreate may log an analytics event depending on
 * intent extras, then inflates the layout, makes the status bar transparent and pads the root view
 * below it. The isForeground flag is set in onStart and cleared in onStop, and the fade-out end
 * action reads it so the detail screen is launched only while this activity is visible and not
 * finishing.
 */
package com.oh.app.mmodxules.batterysaver;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

import androidx.appcompat.widget.Toolbar;

import com.airbnb.lottie.LottieAnimationView;
import com.lorvono.landroids.acts.support.Analytics;
import com.lorvono.landroids.acts.support.BaseActivity;
import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.StatusBarHelper;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.oh.app.R;

public final class BatterySaverScanActivity extends BaseActivity {

    public LottieAnimationView lottieView;

    public ViewGroup subRootView;

    public boolean isForeground;

    public ViewGroup rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The source extra may be absent; null is compared as the empty string, so the check below
        // never receives null.
        String from = getIntent().getStringExtra(StringDecryptor.decrypt(""));
        String location = "";
        if (Preconditions.areEqual(from == null ? "" : from, StringDecryptor.decrypt(""))) {
            String target = getIntent().getStringExtra(StringDecryptor.decrypt(""));
            if (target == null) {
                // The target falls back to a fixed value when the extra is missing, so both
                // logEvent calls always receive a non-null target.
                target = StringDecryptor.decrypt("");
            }
            String locationExtra = getIntent().getStringExtra(StringDecryptor.decrypt(""));
            if (locationExtra != null) {
                location = locationExtra;
            }
            // Only two location values produce an event. Any other location, including the empty
            // default, logs nothing here. Both branches pass the device brand and the target.
            if (Preconditions.areEqual(location, StringDecryptor.decrypt(""))) {
                Analytics.logEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), Build.BRAND,
                    StringDecryptor.decrypt(""), target);
            } else if (Preconditions.areEqual(location, StringDecryptor.decrypt(""))) {
                Analytics.logEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), Build.BRAND,
                    StringDecryptor.decrypt(""), target);
            }
        }
        setContentView(R.layout.activity_battery_saver_scan);
        rootView = findViewById(R.id.root_view);
        subRootView = findViewById(R.id.sub_root_view);
        StatusBarHelper statusBarHelper = StatusBarHelper.from(this);
        statusBarHelper.makeStatusBarTransparent();
        statusBarHelper.addDimOverlay();
        // Padding the top by the status bar height keeps the content below the status bar, which
        // was just made transparent.
        rootView.setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        lottieView = findViewById(R.id.lottie_view);
        // When the Lottie animation ends, subRootView fades out over 180 ms, and only then does
        // the end action decide whether to leave.
        lottieView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ViewPropertyAnimator fadeOut = subRootView.animate()
                    .alpha(0f)
                    .setDuration(180L);
                fadeOut.withEndAction(() -> {
                        // Only move on to the detail screen while still visible
                        if (!isFinishing() && isForeground) {
                            startActivity(new Intent(BatterySaverScanActivity.this,
                                BatterySaverDetailActivity.class));
                            // This is called right after startActivity so that it applies to that
                            // transition: the new screen fades in and this one has no exit
                            // animation.
                            overridePendingTransition(R.anim.anim_fade_in, R.anim.none);
                            // Finishing removes the scan screen, so pressing back on the detail
                            // screen does not return here.
                            finish();
                        }
                    })
                    .start();
            }
        });
        // This event is logged on every creation, whatever the intent extras were.
        Analytics.logEvent(StringDecryptor.decrypt(""), null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home (up) button closes the screen, and the item is still passed on to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        // If the user leaves during the animation, onStop clears this flag and the fade-out end
        // action starts no detail screen.
        isForeground = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        isForeground = false;
    }

}
