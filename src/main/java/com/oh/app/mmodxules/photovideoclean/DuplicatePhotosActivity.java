/*
 * Shows the groups of duplicate photos held in the shared DuplicateDataStore as a four-column
 * grid, lets the user pick which to delete, and deletes the picked files on a disk thread. On
 * creation it selects every photo except the largest in each group. The select-all toggle switches
 * between that selection and clearing all selections. Selection changes flow through the store's
 * static selection listener into updateSummary, which refreshes the labels and the grid and
 * enables the delete button only when something is picked. The store's static lists are the state
 * that all of these methods read and write.
 */
package com.oh.app.mmodxules.photovideoclean;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvono.landroids.acts.support.AdViewListener;
import com.lorvono.landroids.acts.support.Analytics;
import com.lorvono.landroids.acts.support.AppExecutors;
import com.lorvono.landroids.acts.support.BaseSection;
import com.lorvono.landroids.acts.support.DeleteProgressCallback;
import com.lorvono.landroids.acts.support.DeleteTask;
import com.lorvono.landroids.acts.support.DrawableUtils;
import com.lorvono.landroids.acts.support.DuplicateDataStore;
import com.lorvono.landroids.acts.support.FileInfo;
import com.lorvono.landroids.acts.support.FileSizeFormatter;
import com.lorvono.landroids.acts.support.HostActivity;
import com.lorvono.landroids.acts.support.ItemAdapter;
import com.lorvono.landroids.acts.support.PhotoGroup;
import com.lorvono.landroids.acts.support.PhotoItem;
import com.lorvono.landroids.acts.support.PhotoPreviewLauncher;
import com.lorvono.landroids.acts.support.SpanUtils;
import com.lorvono.landroids.acts.support.StatusBarHelper;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.oh.ad.core.expressad.OhExpressAdView;
import com.oh.app.R;
import com.oh.app.ads.AdAnalytics;
import com.oh.app.view.FlashButton;

import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Its view fields are found in onCreate, so every other method here relies on onCreate having run
 * first.
 */
public final class DuplicatePhotosActivity extends HostActivity {

    public FlashButton flashButton;
    public ViewGroup adAreaBgView;

    public ImageView filterStateView;
    public TextView canSaveSpaceTextView, selectedCountTextView;

    public OhExpressAdView expressAdView;
    public final Handler handler = new Handler();
    public ItemAdapter<BaseSection<?>> adapter;

    /**
     * Starts true because onCreate applies the largest-kept selection, which the checked filter
     * icon stands for.
     */
    public boolean allSelected = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_duplicate_photos);

        final StatusBarHelper statusBarHelper = StatusBarHelper.from(this);
        statusBarHelper.makeStatusBarTransparent();
        statusBarHelper.addDimOverlay();
        final ViewGroup rootView = findViewById(R.id.root_view);
        // Pads the root by the status bar height because the bar is made transparent and content
        // would otherwise draw under it.
        rootView.setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);

        adAreaBgView = findViewById(R.id.ad_area_bg_view);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setupToolbar(toolbar);

        final RecyclerView recyclerView = findViewById(R.id.recycler_view);
        // Starts empty and is filled by autoSelectDuplicates and again in onStart.
        adapter = new ItemAdapter<>(new ArrayList<>(), null);
        recyclerView.setAdapter(adapter);

        final GridLayoutManager layoutManager = new SmoothScrollGridLayoutManager(this, 4);
        recyclerView.setLayoutManager(layoutManager);
        // Group headers take the full row, photos one cell each.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With four columns, a group of five photos takes one header row and then two
                // photo rows of four cells and one cell.
                return adapter.getItem(position) instanceof PhotoGroup ? 4 : 1;
            }
        });

        flashButton = findViewById(R.id.flash_button);
        flashButton.setOnClickListener(v -> showDeleteDialog());

        // The listener is stored in a static field of the store, so selection changes from the
        // store and from this activity's own methods reach updateSummary through it.
        final DuplicateDataStore.SelectionListener listener = new DuplicateDataStore.SelectionListener() {
            @Override
            public void onSelectionChanged(long totalSelectedSize, int totalSelectedCount) {
                updateSummary(totalSelectedSize, totalSelectedCount);
            }

            @Override
            public void onPhotoClick(int index) {
                // Hands the preview a new list copied from the store's photos, with index as the
                // position in that list.
                PhotoPreviewLauncher.launch(DuplicatePhotosActivity.this, new ArrayList<>(DuplicateDataStore.photos), index);
            }
        };
        // Assigned before autoSelectDuplicates runs below, so the first selection also fills in
        // the summary labels and button.
        DuplicateDataStore.selectionListener = listener;

        filterStateView = findViewById(R.id.filter_state_view);
        findViewById(R.id.bottom_filter_state_area).setOnClickListener(v -> toggleSelectAll());

        canSaveSpaceTextView = findViewById(R.id.can_save_space_text_view);
        selectedCountTextView = findViewById(R.id.selected_count_text_view);

        // Must run after the filter view and summary text views are found, since it writes to them
        // directly and through the listener.
        autoSelectDuplicates();

        // Init ad.
        final AdAnalytics adAnalytics = new AdAnalytics(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        adAnalytics.reportLoad();
        final ViewGroup adContainer = findViewById(R.id.ad_container);
        adContainer.setVisibility(View.VISIBLE);
        expressAdView = new OhExpressAdView(adContainer.getContext(), StringDecryptor.decrypt(""));
        expressAdView.setExtraPlacement(StringDecryptor.decrypt(""));
        expressAdView.setExpressAdViewListener(new AdViewListener(adAnalytics, this));
        // Clears the container first so only this ad view is shown in it.
        adContainer.removeAllViews();
        adContainer.addView(expressAdView);

        Analytics.logEvent(StringDecryptor.decrypt(""), null);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Rebuilds the grid on every start, so changes made to the store while this screen was
        // stopped are shown.
        adapter.updateDataSet(DuplicateDataStore.buildItems(), false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // expressAdView is only set near the end of onCreate, so it can be null here.
        if (expressAdView != null) {
            expressAdView.destroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The item is still passed to super after finishing, so default handling runs as well.
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    private void showDeleteDialog() {
        final View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_delete_photos, null);
        dialogView.findViewById(R.id.cancel_button).setOnClickListener(v -> dismissDialog());
        dialogView.findViewById(R.id.ok_button).setOnClickListener(v -> confirmDelete());

        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.custom_dialog)
                .setView(dialogView)
                .setCancelable(true)
                .create();

        showDialog(dialog);

        final Window window = dialog.getWindow();
        if (window != null) {
            // Width leaves 48dp of total side margin on the screen width. Height is fixed at
            // 216dp.
            window.setLayout(DrawableUtils.getScreenWidth() - SpanUtils.Companion.dp(48), SpanUtils.Companion.dp(216));
        }
    }

    private void confirmDelete() {
        dismissDialog();
        // Copies the selection so the background delete works on its own list while the store's
        // list can still change on the UI thread.
        final List<FileInfo> selectedItems = new ArrayList<>(DuplicateDataStore.selectedFiles);
        DeleteTask.DeleteCallback mDeleteCallback = new DeleteProgressCallback(this);
        // Deletion runs on the disk executor. Progress goes to a DeleteProgressCallback bound to
        // this activity.
        AppExecutors.diskIO.execute(() -> DeleteTask.deleteItems(selectedItems, mDeleteCallback));
        // Resets the labels and disables the button at once, without waiting for the background
        // delete to finish.
        updateSummary(0, 0);
    }

    public final void updateSummary(long totalSelectedSize, int totalSelectedCount) {
        canSaveSpaceTextView.setText(StringDecryptor.decrypt("") + FileSizeFormatter.INSTANCE.formatFileSize(totalSelectedSize, true));
        selectedCountTextView.setText(StringDecryptor.decrypt("") + totalSelectedCount + "");
        // Rebuilds the items on every summary change so the grid's check states match the item
        // flags in the store.
        adapter.updateDataSet(DuplicateDataStore.buildItems(), false);
        flashButton.setText(StringDecryptor.decrypt("") + totalSelectedCount + StringDecryptor.decrypt(""));
        // With zero picked, the button is greyed and unclickable, so the delete dialog cannot open
        // on an empty selection. A count of one or more turns it back on.
        if (totalSelectedCount == 0) {
            flashButton.setBackgroundResource(R.drawable.shape_corner_photo_video_clean_button_disable);
            flashButton.setClickable(false);
        } else {
            flashButton.setBackgroundResource(R.drawable.primary_button_green);
            flashButton.setClickable(true);
        }
    }

    /**
     * Keeps the largest photo of each group and selects all the others for deletion.
     */
    public final void autoSelectDuplicates() {
        filterStateView.setImageResource(R.drawable.svg_check_box_selected);
        DuplicateDataStore.selectedFiles.clear();
        for (PhotoGroup group : DuplicateDataStore.photoGroups) {
            // The first item seeds the search. An empty group gives null, and both loops below
            // then skip it.
            PhotoItem largestItem = group.items.isEmpty() ? null : group.items.get(0);
            for (PhotoItem item : group.items) {
                final FileInfo itemInfo = item.fileInfo;
                final FileInfo largestInfo = largestItem.fileInfo;
                // The strict greater-than keeps the earliest item on ties, and items with null
                // file info never replace it. For sizes 300, 500 and 500, the second item is kept.
                if (itemInfo != null && largestInfo != null && itemInfo.size > largestInfo.size) {
                    largestItem = item;
                }
            }
            for (PhotoItem item : group.items) {
                // Compared with Objects.equals, which uses PhotoItem's equals. For a group of
                // three, one item is kept and the other two are selected and added to
                // selectedFiles.
                if (Objects.equals(item, largestItem)) {
                    item.selected = false;
                    item.kept = true;
                } else {
                    item.selected = true;
                    item.kept = false;
                    DuplicateDataStore.selectedFiles.add(item.fileInfo);
                }
            }
        }
        if (DuplicateDataStore.selectionListener != null) {
            // Reports the store's total selected size and the number of selected files.
            DuplicateDataStore.selectionListener.onSelectionChanged(DuplicateDataStore.getSelectedSize(), DuplicateDataStore.selectedFiles.size());
        }
        adapter.updateDataSet(DuplicateDataStore.buildItems(), false);
    }

    private void toggleSelectAll() {
        if (allSelected) {
            allSelected = false;
            filterStateView.setImageResource(R.drawable.svg_check_box_unselected);
            // The list is cleared and the listener notified before the flags are reset, so the
            // labels show zero and the button is disabled. The grid rebuild below then shows the
            // cleared flags.
            DuplicateDataStore.selectedFiles.clear();
            if (DuplicateDataStore.selectionListener != null) {
                DuplicateDataStore.selectionListener.onSelectionChanged(DuplicateDataStore.getSelectedSize(), DuplicateDataStore.selectedFiles.size());
            }
            for (PhotoGroup group : DuplicateDataStore.photoGroups) {
                for (PhotoItem item : group.items) {
                    item.selected = false;
                    // No photo is marked kept in this state, unlike after autoSelectDuplicates.
                    item.kept = false;
                }
            }
            adapter.updateDataSet(DuplicateDataStore.buildItems(), false);
        } else {
            allSelected = true;
            // Turning select-all back on reapplies the largest-kept rule, not any earlier manual
            // picks.
            autoSelectDuplicates();
        }
    }
}
