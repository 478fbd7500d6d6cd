/*
 * Plays a Lottie boost animation, then opens the app whose package name arrives as an intent
 * extra. When the animation starts, a disk-IO task loads the NamedIdList records and cleans each
 * one. When it ends, the launch intent is started unless the activity is already finishing. onStop
 * and the resume counter close the screen once the user leaves it: a stop that is not already
 * finishing shows a toast and finishes, and a second resume finishes too. An analytics event is
 * logged on each creation.
 */
package com.oh.app.mmodxules.gameboost;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.lorvono.landroids.acts.support.Analytics;
import com.lorvono.landroids.acts.support.AppExecutors;
import com.lorvono.landroids.acts.support.BoostRepository;
import com.lorvono.landroids.acts.support.HostActivity;
import com.lorvono.landroids.acts.support.NamedIdList;
import com.lorvono.landroids.acts.support.StatusBarHelper;
import com.lorvono.landroids.acts.support.Strings;
import com.oh.app.R;

public final class GameBoostLunchActivity extends HostActivity {

    /**
     * Counts onResume calls for this instance, and the first one is the initial display.
     */
    public int resumeCount;

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) finish();
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_boost_lunch);

        StatusBarHelper statusBarHelper = StatusBarHelper.from(this);
        statusBarHelper.makeStatusBarTransparent();
        statusBarHelper.addDimOverlay();
        ((ViewGroup) findViewById(R.id.root_view))
                .setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);

        setSupportActionBar(findViewById(R.id.toolbar));

        LottieAnimationView animationView = findViewById(R.id.boost_animation_view);
        animationView.setAnimation(Strings.decrypt(""));
        animationView.setImageAssetsFolder(Strings.decrypt(""));
        animationView.addAnimatorListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

                // The cleaning runs off the main thread so the animation is not blocked. It does
                // not wait for the cleaning to finish before launching.
                AppExecutors.diskIO.execute(() -> {

                    for (NamedIdList item : BoostRepository.loadNamedIds()) {
                        BoostRepository.clean(item);
                    }

                });
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // This skips the launch when the screen was already closed, for example by the up
                // arrow or by onStop.
                if (!isFinishing()) {
                    Intent intent = getPackageManager()
                            .getLaunchIntentForPackage(
                                    getIntent()
                                            .getStringExtra(Strings.decrypt("")));
                    // getLaunchIntentForPackage returns null when the package has no launcher
                    // entry or is not installed.
                    if (intent != null) {
                        startActivity(intent);
                    }
                }
            }
        });
        animationView.playAnimation();
        Analytics.logEvent(Strings.decrypt(""), null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // finish once the activity is resumed a second time
        resumeCount += 1;
        // For example, the first resume gives 1 and the screen stays, while returning from the
        // launched app gives 2 and it closes.
        if (resumeCount >= 2) finish();
    }

    @Override
    public void onStop() {
        super.onStop();
        // isFinishing is true after finish() has been called, so a normal exit shows no toast.
        if (!isFinishing()) {
            Toast.makeText(getApplication(),
                    getString(R.string.game_boost_lunch_toast),
                    Toast.LENGTH_LONG).show();
            finish();
        }
    }
}
