/*
 * Holds everything the battery saver's bottom view needs to start its optimize animation, and
 * hands it over on the UI thread once onOptimizeFinished is called.
 */
package com.lorvono.landroids.acts.support;

import android.graphics.Bitmap;

import com.oh.app.mmodxules.batterysaver.BatterySaverOptimizeActivity;
import com.oh.app.mmodxules.batterysaver.view.OptimizeBottomView;

import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;

/** Starts the optimize animation on the UI thread once the icon colours have been read. */
public final class StartOptimizeCallback implements BatterySaverOptimizeActivity.OptimizeCallback {
    public final BatterySaverOptimizeActivity activity;
    public final OptimizeBottomView bottomView;
    /**
     * The same list, palette array and count given to the constructor are passed on as they are.
     * Changes made to them before the posted call runs are what the animation sees.
     */
    public final List<Bitmap> appIcons;
    public final AtomicReferenceArray<int[]> colorPalettes;
    public final int appCount;

    public StartOptimizeCallback(BatterySaverOptimizeActivity activity, OptimizeBottomView bottomView, List<Bitmap> appIcons,
            AtomicReferenceArray<int[]> colorPalettes, int appCount) {
        this.activity = activity;
        this.bottomView = bottomView;
        this.appIcons = appIcons;
        this.colorPalettes = colorPalettes;
        this.appCount = appCount;
    }

    @Override
    public void onOptimizeFinished() {
        // runOnUiThread runs the call at once when already on the UI thread, and otherwise queues
        // it.
        activity.runOnUiThread(() -> bottomView.startOptimizeAnimation(appIcons, colorPalettes, appCount));
    }
}
