/*
 * Handles the center view's action by first running the presenter's clean action, if one is set,
 * with its current state, and then logging an analytics event.
 */
package com.lorvono.landroids.acts.support;

import com.lorvono.landroids.acts.cn.AutoCleanSettings;
import com.oh.app.hymain.home.center.clean.CenterView;

public final class CleanViewListener implements CenterView.ActionListener {
    public final HomeCleanView presenter;
    public CleanViewListener(HomeCleanView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAction() {
        OneArgFunction<? super Integer, NoResult> action = this.presenter.cleanAction;
        if(action != null) {
            action.invoke(this.presenter.state);
        }

        // The size thresholds pick one of five labels: a junkSize of 600000000 is above 524288000
        // but at most 1048576000, so the third label is sent, and anything above 5242880000 gets
        // the fifth; the last label depends on whether auto-clean is scanning.
        Analytics.logEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),  this.presenter.junkSize <= 104857600L?StringDecryptor.decrypt(""):( this.presenter.junkSize <= 524288000L?StringDecryptor.decrypt(""):( this.presenter.junkSize <= 1048576000L?StringDecryptor.decrypt(""):( this.presenter.junkSize <= 5242880000L?StringDecryptor.decrypt(""):StringDecryptor.decrypt("")))), StringDecryptor.decrypt(""), AutoCleanSettings.INSTANCE.isScanning()?StringDecryptor.decrypt(""):StringDecryptor.decrypt(""));
    }
}
