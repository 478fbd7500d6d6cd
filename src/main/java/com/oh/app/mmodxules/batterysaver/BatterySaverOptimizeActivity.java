/*
 * Runs the battery saver screen for the package names passed in the intent. It loads icons for at
 * most the first ten, extracts up to three colors per icon on a background thread, and stops every
 * listed package in a second background task. On the UI thread it fades the background red to
 * orange to green while animating the hexagon view. The bottom view's icon animation starts when
 * palette extraction finishes, or, if it has not finished after the delay, with whatever palettes
 * are ready by then. The volatile fields iconsLoaded and finishCallback carry that handoff between
 * the palette thread, the UI thread and the delayed task.
 */
package com.oh.app.mmodxules.batterysaver;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.Toolbar;

import com.lorvono.landroids.acts.support.Analytics;
import com.lorvono.landroids.acts.support.AppExecutors;
import com.lorvono.landroids.acts.support.BaseActivity;
import com.lorvono.landroids.acts.support.BoostRepository;
import com.lorvono.landroids.acts.support.ColorPalette;
import com.lorvono.landroids.acts.support.DrawableUtils;
import com.lorvono.landroids.acts.support.NamedIdList;
import com.lorvono.landroids.acts.support.OptimizeAnimationListener;
import com.lorvono.landroids.acts.support.PermissionChecker2;
import com.lorvono.landroids.acts.support.StartOptimizeCallback;
import com.lorvono.landroids.acts.support.StatusBarHelper;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.oh.app.R;
import com.oh.app.mmodxules.batterysaver.view.FormatTimeView;
import com.oh.app.mmodxules.batterysaver.view.OptimizeBottomView;
import com.oh.app.mmodxules.batterysaver.view.OptimizeHexagonView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Battery Saver Optimize page.
 */
public final class BatterySaverOptimizeActivity extends BaseActivity {

    /**
     * Milliseconds delayedUpdate waits for palette extraction before starting the icon animation
     * without it.
     */
    private final long delayMillis = 200;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery_saver_optimize);
        View findRootView = findViewById(R.id.root_view);
        rootView = (ViewGroup) findRootView;
        StatusBarHelper statusBarHelper = StatusBarHelper.from(this);
        statusBarHelper.makeStatusBarTransparent();
        statusBarHelper.addDimOverlay();
        rootView.setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        ArrayList<String> packageNames = getIntent().getStringArrayListExtra(EXTRA_PACKAGE_NAMES);

        // With no package names, onCreate returns after the toolbar is set, so nothing is loaded,
        // stopped or animated.
        if (packageNames == null || packageNames.isEmpty()) {
            return;
        }

        // There is one palette slot per package, not per icon, and each starts as white, black and
        // grey so the animation has colors if extraction fails or is late.
        final AtomicReferenceArray<int[]> colorPalettes = new AtomicReferenceArray<>(packageNames.size());
        for (int i = 0, len = colorPalettes.length(); i < len; i++) {
            colorPalettes.set(i, new int[]{0xFFFFFFFF, 0xFF000000, 0xFF888888});
        }

        final ArrayList<Bitmap> appIcons = new ArrayList<>();
        // With 14 packages, 10 icon entries are built while all 14 palette slots are created.
        List<String> activityNames = packageNames.size() <= 10 ? packageNames : packageNames.subList(0, 10);
        for (String appName : activityNames) {
            try {
                appIcons.add(DrawableUtils.toBitmap(getPackageManager().getApplicationInfo(appName, PackageManager.GET_META_DATA).loadIcon(getPackageManager())));
            } catch (Exception e) {
                // A null entry keeps icon positions aligned with package names when a package or
                // its icon can't be loaded.
                appIcons.add(null);
            }
        }

        // Palettes are written into an AtomicReferenceArray, so values stored on the background
        // thread are visible to the UI thread that reads them.
        AppExecutors.backgroundExecutor.execute(() -> extractPalettes(appIcons, colorPalettes, this));
        // The checked apps are stopped as their icons start to go by
        AppExecutors.backgroundExecutor.execute(() -> {
            for (String packageName : packageNames) {
                BoostRepository.clean(new NamedIdList(packageName, 0));
            }
        });

        // Posting runs the setup on the UI thread after onCreate returns.
        rootView.post(() -> setupOptimizeView(this, appIcons, colorPalettes, packageNames));
    }

    /**
     * Replaces the default palette of each icon that yields swatches; null icons and failures keep
     * the default. It then sets iconsLoaded and runs any stored finishCallback, still on the
     * background thread.
     */
    private static void extractPalettes(ArrayList<Bitmap> appIcons, AtomicReferenceArray<int[]> colorPalettes, BatterySaverOptimizeActivity self) {
        int i = 0;
        for (int iconCount = appIcons.size(); i < iconCount; ++i) {
            try {
                Bitmap appIcon = appIcons.get(i);
                if (appIcon == null) { //default palettes
                    continue;
                }

                final ColorPalette.Builder builder = new ColorPalette.Builder(appIcon);
                // At most three colors are asked for, matching the three default entries; fewer
                // swatches give a shorter array, and a null swatch becomes white.
                builder.maximumColorCount = 3;
                final List<ColorPalette.Swatch> swatches = Collections.unmodifiableList(builder.generate().swatches);
                final int[] colors = new int[swatches.size()];
                int index = 0;
                for (ColorPalette.Swatch swatch : swatches) {
                    colors[index++] = swatch == null ? 0xFFFFFFFF : swatch.rgb;
                }
                // An empty swatch list keeps the default palette rather than storing a zero-length
                // array.
                if (!swatches.isEmpty()) {
                    colorPalettes.set(i, colors);
                }
            } catch (Exception e) { // keep the default palette for this icon
            }
        }

        self.iconsLoaded = true;
        OptimizeCallback finishCallback = self.finishCallback;
        if (finishCallback != null) {
            finishCallback.onOptimizeFinished();
        }
    }

    private static void setupOptimizeView(final BatterySaverOptimizeActivity self, final ArrayList<Bitmap> appIcons, final AtomicReferenceArray<int[]> colorPalettes, ArrayList<String> packageNames) {
        final int appCount = packageNames.size();

        final OptimizeBottomView bottomView = self.findViewById(R.id.battery_saver_optimize_bottom_view);


        final int topColor = PermissionChecker2.getColor(self, R.color.primary_red_top);
        final int midColor = PermissionChecker2.getColor(self, R.color.orange);
        final int endColor = PermissionChecker2.getColor(self, R.color.primary_green);
        ArgbEvaluator argbEvaluator = new ArgbEvaluator();
        // The value runs linearly from 0 to 2 over 2.1 seconds per icon, so 3 icons give 6.3
        // seconds; the icon count is capped at ten, unlike appCount.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 2f);
        valueAnimator.setDuration(appIcons.size() * 2100L);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(updatedAnimator -> updateBackgroundColor(argbEvaluator, topColor, midColor, endColor, self,
                updatedAnimator));

        //hexagon animation
        ObjectAnimator outAnimator = ObjectAnimator.ofFloat((OptimizeHexagonView) self.findViewById(R.id.optimize_hexagon_view), StringDecryptor.decrypt(""), 0, 1)
                .setDuration(appIcons.size() * 2100L);
        // The hexagon animator runs from 0 to 1 over the same duration, and both animators start
        // together.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(valueAnimator, outAnimator);
        animatorSet.start();

        final FormatTimeView formatTimeView = self.findViewById(R.id.battery_saver_optimize_time_view);
        // add bottom animation listener
        bottomView.setAnimatorListener(new OptimizeAnimationListener(formatTimeView, appCount, self));
        //start icon animation after icon loaded
        if (self.iconsLoaded) {
            // Palettes are already done, so the icon animation starts at once with the extracted
            // colors.
            bottomView.startOptimizeAnimation(appIcons, colorPalettes, appCount);
        } else {
            // The palette thread starts the animation through this callback when it finishes,
            // unless delayedUpdate starts it first and clears the callback.
            self.finishCallback = new StartOptimizeCallback(
                    self,
                    bottomView, appIcons, colorPalettes, appCount);
            AppExecutors.backgroundExecutor.execute(() -> delayedUpdate(self, bottomView, appIcons, colorPalettes, appCount));
        }
        Analytics.logEvent(StringDecryptor.decrypt(""), null);

    }

    /**
     * Set to true only by extractPalettes, after every icon has been processed.
     */
    public volatile boolean iconsLoaded;

    /**
     * Set only while the UI thread is waiting for palettes; delayedUpdate clears it when it starts
     * the animation itself.
     */
    public volatile OptimizeCallback finishCallback;

    public ViewGroup rootView;

    public static final String EXTRA_PACKAGE_NAMES = StringDecryptor.decrypt("");


    private static void updateBackgroundColor(final ArgbEvaluator argbEvaluator, final int topColor, final int midColor, final int endColor, final BatterySaverOptimizeActivity self,
                                              final ValueAnimator valueAnimator) {

        int color;
        // In the first half the value runs 0..1 and blends top to mid; after that, subtracting 1
        // maps it back to 0..1 for mid to end, so a value of 1.5 lands halfway between mid and
        // end.
        if (valueAnimator.getAnimatedFraction() <= 0.5) {
            color = (Integer) argbEvaluator.evaluate((Float) valueAnimator.getAnimatedValue(), topColor, midColor);
        } else {
            color = (Integer) argbEvaluator.evaluate((Float) valueAnimator.getAnimatedValue() - 1, midColor, endColor);
        }

        self.rootView.setBackgroundColor(color);
    }

    private static void updateBottomView(final OptimizeBottomView bottomView,
                                         final List<Bitmap> appIcons,
                                         final AtomicReferenceArray<int[]> colorPalettes,
                                         final int appCount) {
        bottomView.startOptimizeAnimation(appIcons, colorPalettes, appCount);
    }

    private static void delayedUpdate(final BatterySaverOptimizeActivity self,
                                      final OptimizeBottomView bottomView,
                                      final List<Bitmap> appIcons,
                                      final AtomicReferenceArray<int[]> colorPalettes,
                                      final int appCount) {
        try {
            // This sleep runs on the background executor, not the UI thread.
            Thread.sleep(self.delayMillis);
        } catch (InterruptedException e) {
            throw BatterySaverOptimizeActivity.<RuntimeException>sneakyThrow(e);
        }
        // If palettes are still missing, clearing the callback stops the palette thread from
        // starting the animation again, and the animation starts on the UI thread with the
        // defaults for any slot not yet filled.
        if (!self.iconsLoaded) {
            self.finishCallback = null;
            self.runOnUiThread(() -> updateBottomView(bottomView, appIcons, colorPalettes, appCount));
        }
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the original exception is thrown unchanged; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow is handled: it finishes the activity, and the super call runs for
        // every item.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * extractPalettes calls this on its background thread once every icon has been processed.
     */
    public interface OptimizeCallback {
        void onOptimizeFinished();
    }
}
