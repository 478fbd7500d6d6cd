/*
 * Hands each loaded Lottie composition to PermissionGuideActivity.applyRenderMode, together with
 * the activity this listener was created for. The static call is what lets the guide screen act
 * once its animation has loaded.
 */
package com.lorvono.landroids.acts.support;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;
import com.oh.app.permission.PermissionGuideActivity;

public final class CompositionListener implements LottieOnCompositionLoadedListener {
    public final PermissionGuideActivity activity;

    public CompositionListener(PermissionGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompositionLoaded(LottieComposition composition) {
        PermissionGuideActivity.applyRenderMode(activity, composition);
    }
}
