/*
 * Refreshes the download-cleaner screen after its data changes. It tells up to five lists'
 * adapters to redraw, then updates the selection summary. It only reads the activity it is given.
 */
package com.lorvono.landroids.acts.support;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.mmodxules.downloadcleaner.DownloadCleanerActivity;

public final class RefreshAdaptersAction extends Lambda implements Function0<Unit> {
    /**
     * The activity whose recycler fields and static summary method invoke uses; it is set once in
     * the constructor.
     */
    public final DownloadCleanerActivity activity;

    // Refreshes the adapter of each list, then the selection summary.
    @Override
    public Unit invoke() {
        RecyclerView.Adapter allFilesAdapter;
        RecyclerView.Adapter typeTwoAdapter;
        RecyclerView.Adapter typeFiveSixAdapter;
        RecyclerView.Adapter typeFourAdapter;
        RecyclerView.Adapter typeOneAdapter;
        RecyclerView downRecyclerView = this.activity.allFilesRecycler;
        // A recycler that is null, or one with no adapter yet, is skipped without error, so this
        // runs safely before the lists are set up.
        if (!(downRecyclerView == null || (allFilesAdapter = downRecyclerView.getAdapter()) == null)) {
            allFilesAdapter.notifyDataSetChanged();
        }
        DownloadCleanerActivity downloadCleanerActivity = this.activity;
        if (!(downloadCleanerActivity.typeTwoRecycler == null || (typeTwoAdapter = downloadCleanerActivity.typeTwoRecycler.getAdapter()) == null)) {
            typeTwoAdapter.notifyDataSetChanged();
        }
        DownloadCleanerActivity downloadCleanerActivity2 = this.activity;
        if (!(downloadCleanerActivity2.typeFiveSixRecycler == null || (typeFiveSixAdapter = downloadCleanerActivity2.typeFiveSixRecycler.getAdapter()) == null)) {
            typeFiveSixAdapter.notifyDataSetChanged();
        }
        DownloadCleanerActivity downloadCleanerActivity3 = this.activity;
        if (!(downloadCleanerActivity3.typeFourRecycler == null || (typeFourAdapter = downloadCleanerActivity3.typeFourRecycler.getAdapter()) == null)) {
            typeFourAdapter.notifyDataSetChanged();
        }
        DownloadCleanerActivity downloadCleanerActivity4 = this.activity;
        if (!(downloadCleanerActivity4.typeOneRecycler == null || (typeOneAdapter = downloadCleanerActivity4.typeOneRecycler.getAdapter()) == null)) {
            typeOneAdapter.notifyDataSetChanged();
        }
        // This runs after all the adapter notifications, so the summary is recomputed only once,
        // after every list has been told to refresh.
        DownloadCleanerActivity.refreshSelectionSummary(this.activity);
        return Unit.INSTANCE;
    }

    public RefreshAdaptersAction(DownloadCleanerActivity downloadCleanerActivity) {
        super(0);
        this.activity = downloadCleanerActivity;
    }
}
