/*
 * A no-argument Kotlin function that opens DownloadCleanerActivity from the activity of its
 * ModulesView. It does nothing when the view has no activity and always returns Unit.INSTANCE.
 */
package com.lorvono.landroids.acts.support;

import android.app.Activity;
import android.content.Intent;

import com.oh.app.hymain.home.board.ModulesView;
import com.oh.app.mmodxules.downloadcleaner.DownloadCleanerActivity;

public final class DownloadCleanerClickListener extends Lambda implements Function0<Unit> {
    public final ModulesView modulesView;

    public DownloadCleanerClickListener(ModulesView modulesView) {
        // Arity 0 matches Function0, whose invoke takes no arguments.
        super(0);
        this.modulesView = modulesView;
    }

    @Override // com.lorvono.landroids.acts.support.Function0
    public Unit invoke() {
        if (this.modulesView.getActivity() != null) {
            Intent intent = new Intent(this.modulesView.getActivity(),
                    DownloadCleanerActivity.class);
            intent.addFlags(603979776);
            Activity activity = this.modulesView.getActivity();
            Preconditions.checkNotNull(activity);
            activity.startActivity(intent);
        }
        return Unit.INSTANCE;
    }
}
