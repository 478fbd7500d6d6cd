package com.lorvono.landroids.acts.support;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.oh.app.hymain.home.center.clean.ScanView;

/** Runs the scan fan again while the scan goes on; tells the scan listener once it has stopped. */
public final class ScanAnimatorListener extends AnimatorListenerAdapter {
    public final ScanView scanView;

    public ScanAnimatorListener(ScanView scanView) {
        this.scanView = scanView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (scanView.running) {
            scanView.animator.start();
            return;
        }
        ScanView.ScanListener listener = scanView.scanListener;
        if (listener != null) {
            listener.onScanFinished();
        }
    }
}
