/*
 * Opens the update download dialog from the home modules board, but only when
 * ModulesView.getActivity() is non-null; that activity is cast to BaseActivity.
 */
package com.lorvono.landroids.acts.support;

import com.oh.app.hymain.home.board.ModulesView;

public final class CheckUpdateClickListener extends Lambda implements Function0<Unit> {
    public final ModulesView modulesView;

    public CheckUpdateClickListener(ModulesView modulesView) {
        super(0);
        this.modulesView = modulesView;
    }

    @Override // com.lorvono.landroids.acts.support.Function0
    public Unit invoke() {
        if (this.modulesView.getActivity() != null) {
            UpdateInstaller.INSTANCE.showDownloadDialog((BaseActivity) this.modulesView.getActivity());
        }
        return Unit.INSTANCE;
    }
}
