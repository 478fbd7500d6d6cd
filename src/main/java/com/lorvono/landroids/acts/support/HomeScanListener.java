package com.lorvono.landroids.acts.support;

import com.oh.app.hymain.home.center.clean.ScanView;

/** The home dial's scan animation: scanning keeps the centre button still; the end refreshes the state. */
public final class HomeScanListener implements ScanView.ScanListener {
    public final HomeCleanView owner;

    public HomeScanListener(HomeCleanView owner) {
        this.owner = owner;
    }

    @Override
    public void onScanStarted() {
        owner.centerView.setScanning(true);
    }

    @Override
    public void onScanFinished() {
        owner.centerView.setScanning(false);
        owner.updateState();
    }
}
