package com.lorvono.landroids.acts.support;

import com.oh.app.hymain.home.center.clean.CenterView;

public final class CleanViewListener implements CenterView.ActionListener {
    public final HomeCleanView presenter;
    public CleanViewListener(HomeCleanView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAction() {
        zi1 action = this.presenter.cleanAction;
        if(action != null) {
            action.ṋ(this.presenter.state);
        }

        AnalyticsSender.logEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),  this.presenter.targetBytes <= 104857600L?StringDecryptor.decrypt(""):( this.presenter.targetBytes <= 524288000L?StringDecryptor.decrypt(""):( this.presenter.targetBytes <= 1048576000L?StringDecryptor.decrypt(""):( this.presenter.targetBytes <= 5242880000L?StringDecryptor.decrypt(""):StringDecryptor.decrypt("")))), StringDecryptor.decrypt(""), JunkCleanManager.INSTANCE.isScanning()?StringDecryptor.decrypt(""):StringDecryptor.decrypt(""));
    }
}
