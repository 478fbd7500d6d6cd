/*
 * Shows a list of photos in a grid grouped by age, lets the user select photos and delete them,
 * and on some screens also shows an express ad. onCreate picks the photo list by matching the
 * toolbar title taken from the intent, builds four age sections of selectable items, and wires
 * selection changes to updateDeleteButton and item taps to a full-screen preview. The bottom
 * button opens a confirmation dialog through showDeleteDialog, and onDeleteClicked then either
 * removes the selected items or asks for a permission. The photos field and photoGrid.sections are
 * shared state that onDeleteClicked keeps in step.
 */
package com.oh.app.mmodxules.photovideoclean;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;

import com.lorvono.landroids.acts.support.AdViewListener;
import com.lorvono.landroids.acts.support.AlbumRepository;
import androidx.appcompat.app.AlertDialog;
import com.lorvono.landroids.acts.support.Analytics;
import com.lorvono.landroids.acts.support.AppExecutors;
import com.lorvono.landroids.acts.support.ArrayUtils;
import com.lorvono.landroids.acts.support.BaseActivity;
import com.lorvono.landroids.acts.support.DeleteTask;
import com.lorvono.landroids.acts.support.DrawableUtils;
import com.lorvono.landroids.acts.support.FileInfo;
import com.lorvono.landroids.acts.support.FileSizeFormatter;
import com.lorvono.landroids.acts.support.Function0;
import com.lorvono.landroids.acts.support.Function1;
import com.lorvono.landroids.acts.support.ItemAdapter;
import com.lorvono.landroids.acts.support.ItemAdapter2;
import com.lorvono.landroids.acts.support.MediaFile;
import com.lorvono.landroids.acts.support.PermissionChecker2;
import com.lorvono.landroids.acts.support.PhotoGridView;
import com.lorvono.landroids.acts.support.PhotoPreviewLauncher;
import com.lorvono.landroids.acts.support.PhotoSpanLookup;
import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.Section;
import com.lorvono.landroids.acts.support.SelectableItem;
import com.lorvono.landroids.acts.support.SizedItem;
import com.lorvono.landroids.acts.support.StatusBarHelper;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.lorvono.landroids.acts.support.StringFormatter;
import com.lorvono.landroids.acts.support.Unit;
import com.google.android.material.appbar.AppBarLayout;
import com.oh.ad.core.expressad.OhExpressAdView;
import com.oh.app.R;
import com.oh.app.ads.AdAnalytics;
import com.oh.app.view.BottomButtonLayout;

import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public final class ImagePreviewActivity extends BaseActivity {

    /**
     * Its flash button opens the delete dialog, and updateDeleteButton sets its label and positive
     * state from the selected byte size.
     */
    public BottomButtonLayout bottomButtonLayout;
    public ViewGroup adContainer;
    public PhotoGridView<FileInfo> photoGrid;
    /**
     * Only created when placement is nonzero in onCreate, so it may stay null for the whole
     * lifetime of the activity.
     */
    public OhExpressAdView expressAdView;
    /**
     * The full list the grid was built from; a tapped photo is previewed against this whole list,
     * and deleted files are removed from it.
     */
    public ArrayList<FileInfo> photos;
    public ViewGroup adAreaBg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        adAreaBg = findViewById(R.id.ad_area_bg_view);
        final Toolbar toolbar = findViewById(R.id.toolbar);
        // The title is set before the branches below, because they choose the photo source by
        // comparing against it.
        toolbar.setTitle(getIntent().getStringExtra(StringDecryptor.decrypt("")));
        setSupportActionBar(toolbar);

        // Set to 1 for the screenshot and too-large-photo screens and to 0 otherwise; only a
        // nonzero value shows the ad block at the end of onCreate.
        int placement;
        final Object object;
        if (Preconditions.areEqual(toolbar.getTitle(), getString(R.string.image_preview_activity_title_screenshot))) {
            object = AlbumRepository.INSTANCE.getScreenshots();
            photos = (ArrayList<FileInfo>) object;
            placement = 1;
        } else if (Preconditions.areEqual(toolbar.getTitle(), getString(R.string.image_preview_activity_title_too_large_photo))) {
            // A new list is built from tooLargePhotos, so later removals in onDeleteClicked change
            // this copy rather than the repository field.
            photos = new ArrayList<>(AlbumRepository.tooLargePhotos);
            placement = 1;
        } else {

            if (Preconditions.areEqual(toolbar.getTitle(), getString(R.string.album_item_all_photo))) {
                object = AlbumRepository.INSTANCE.getAllPhotos();
            } else if (Preconditions.areEqual(toolbar.getTitle(), getString(R.string.album_item_screenshot))) {
                object = AlbumRepository.INSTANCE.getScreenshots();
            } else {
                // Any other title is treated as an album name; an album missing from the map gives
                // an empty list, so the grid is left without sections instead of failing.
                List<FileInfo> list = AlbumRepository.INSTANCE.getAlbums().get(getIntent().getStringExtra(StringDecryptor.decrypt("")));

                if (list == null) {
                    list = new ArrayList<>();
                }
                object = new ArrayList<>(list);
            }
            photos = (ArrayList<FileInfo>) object;
            placement = 0;
        }
        StatusBarHelper statusBarHelper = StatusBarHelper.from(this);
        statusBarHelper.makeStatusBarTransparent();
        statusBarHelper.addDimOverlay();
        ((ViewGroup) findViewById(R.id.root_view)).setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);

        photoGrid = new PhotoGridView<>(this, null, 0, 6);

        // CoordinatorLayout
        ((ViewGroup) findViewById(R.id.coordinator_layout)).addView(photoGrid);

        // Called by sections and items whenever selection changes, so the delete button always
        // shows the current selected total.
        Function0<Unit> onSelectionChanged = new Function0<Unit>() {
            @Override
            public Unit invoke() {
                updateDeleteButton(photoGrid.getSelectedSize());
                return Unit.INSTANCE;
            }
        };
        // Opens the preview at the tapped file's position, found with indexOf in the photos list.
        Function1<MediaFile, Unit> onItemClicked = new Function1<MediaFile, Unit>() {
            @Override
            public Unit invoke(final MediaFile it) {
                final PhotoPreviewLauncher instance = PhotoPreviewLauncher.INSTANCE;
                final ImagePreviewActivity imagePreviewActivity = ImagePreviewActivity.this;
                final ArrayList<FileInfo> list = photos;
                PhotoPreviewLauncher.launch(imagePreviewActivity, list, list.indexOf(it));
                return Unit.INSTANCE;
            }
        };

        // With no photos, no sections, adapter or layout manager are set and the grid stays empty,
        // but the layout params below are still applied.
        if (!photos.isEmpty()) {
            String weekTitle = photoGrid.getContext().getString(R.string.within_a_week);
            Section<SelectableItem<FileInfo>> weekSection = new Section<>(weekTitle, onSelectionChanged);
            String monthTitle = photoGrid.getContext().getString(R.string.within_a_month);
            Section<SelectableItem<FileInfo>> monthSection = new Section<>(monthTitle, onSelectionChanged);
            String halfYearTitle = photoGrid.getContext().getString(R.string.within_half_a_year);
            Section<SelectableItem<FileInfo>> halfYearSection = new Section<>(halfYearTitle, onSelectionChanged);
            String olderTitle = photoGrid.getContext().getString(R.string.half_a_year_ago);
            Section<SelectableItem<FileInfo>> olderSection = new Section<>(olderTitle, onSelectionChanged);
            photoGrid.sections.add(weekSection);
            photoGrid.sections.add(monthSection);
            photoGrid.sections.add(halfYearSection);
            photoGrid.sections.add(olderSection);
            photoGrid.itemAdapter = new ItemAdapter<>(photoGrid.sections, null);
            Context context = photoGrid.getContext();
            // Three columns; PhotoSpanLookup gets the grid so it can size header rows and photo
            // cells differently.
            GridLayoutManager manager = new SmoothScrollGridLayoutManager(context, 3);
            manager.setSpanSizeLookup(new PhotoSpanLookup(photoGrid));
            // Group by age in seconds: up to 7 days, 30 days, 182 days, older
            for (FileInfo file : photos) {
                // Dates are compared in seconds since currentTimeMillis is divided by 1000; for
                // example a photo dated 10 days ago has age 864000, which is above 604800 and at
                // most 2592000, so it lands in the month section.
                long age = System.currentTimeMillis() / 1000 - file.getDate();
                if (age <= 604800L) {
                    weekSection.addItem(new SelectableItem<>(file, onSelectionChanged, onItemClicked));
                } else if (age <= 2592000L) {
                    monthSection.addItem(new SelectableItem<>(file, onSelectionChanged, onItemClicked));
                } else {
                    SelectableItem<FileInfo> item = new SelectableItem<>(file, onSelectionChanged, onItemClicked);
                    if (age <= 15724800L) {
                        halfYearSection.addItem(item);
                    } else {
                        olderSection.addItem(item);
                    }
                }
            }
            // Expand the oldest section that has photos
            if (!olderSection.items.isEmpty()) {
                olderSection.expanded = true;
            } else if (!halfYearSection.items.isEmpty()) {
                halfYearSection.expanded = true;
            } else if (!monthSection.items.isEmpty()) {
                monthSection.expanded = true;
            } else if (!weekSection.items.isEmpty()) {
                weekSection.expanded = true;
            }
            photoGrid.setLayoutManager(manager);
            photoGrid.setItemAnimator(new ItemAdapter2());
            photoGrid.setAdapter(photoGrid.itemAdapter);
            photoGrid.setOverScrollMode(View.OVER_SCROLL_NEVER);
            // The items are pushed to the adapter only after every section is filled and one is
            // marked expanded, so the first display already has them.
            photoGrid.itemAdapter.updateItems(photoGrid.sections, false);
        }
        ((CoordinatorLayout.LayoutParams) photoGrid.getLayoutParams()).setBehavior(new AppBarLayout.ScrollingViewBehavior());
        photoGrid.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;

        bottomButtonLayout = findViewById(R.id.bottom_button_layout);
        bottomButtonLayout.getFlashButton().setOnClickListener(v -> showDeleteDialog(this, v));

        // Ad loading is reported first, then the container is shown and cleared before the new ad
        // view is added, so only one ad view is ever inside it.
        if (placement != 0) {
            AdAnalytics adAnalytics = new AdAnalytics(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            adAnalytics.reportLoad();

            adContainer = findViewById(R.id.ad_container);
            adContainer.setVisibility(View.VISIBLE);

            final ViewGroup viewGroup = adContainer;
            final Context context = viewGroup.getContext();

            expressAdView = new OhExpressAdView(context, StringDecryptor.decrypt(""), false, 4, null);
            expressAdView.setExtraPlacement(StringDecryptor.decrypt(""));
            expressAdView.setExpressAdViewListener(new AdViewListener(adAnalytics, this));

            adContainer.removeAllViews();
            adContainer.addView(expressAdView);
            Analytics.logEvent(StringDecryptor.decrypt(""), null);
        }
    }

    /**
     * For example byteSize 0 makes the button non-positive and shows a formatted zero size; any
     * positive size makes it positive.
     */
    public final void updateDeleteButton(final long byteSize) {
        bottomButtonLayout.setPositive(byteSize > 0L);
        bottomButtonLayout.getFlashButton().setText(getString(
                R.string.wx_clean_detail_delete_size_button_title,
                FileSizeFormatter.INSTANCE.formatFileSize(byteSize, true)
        ));
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        // The home (up) button closes the screen; super is still called for every item.
        if (StringFormatter.menuItemId("", item) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check is needed because the ad view is created only on screens with a nonzero
        // placement.
        if (expressAdView != null) {
            expressAdView.destroy();
        }
    }

    /**
     * The dialog is cancelable, and its cancel button only dismisses it, so no data changes unless
     * the OK button is pressed.
     */
    public static final void showDeleteDialog(ImagePreviewActivity activity, View v) {
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_delete_photos, null);
        dialogView.findViewById(R.id.cancel_button).setOnClickListener(view -> onCancelClicked(activity, view));
        dialogView.findViewById(R.id.ok_button).setOnClickListener(view -> onDeleteClicked(activity, view));

        final AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.custom_dialog);
        builder.setView(dialogView);
        builder.setCancelable(true);
        final Dialog dialog = builder.create();
        activity.showDialog(dialog);
        Window window = dialog.getWindow();
        if (window != null) {
            // The window is sized after showDialog and only if a window exists: screen width less
            // getDp(48), height getDp(216).
            window.setLayout(DrawableUtils.getScreenWidth() - ArrayUtils.SpanUtils.getDp(48), ArrayUtils.SpanUtils.getDp(216));
        }
    }

    public static final void onDeleteClicked(ImagePreviewActivity activity, View view) {
        // The dialog is dismissed first on both paths, so a denied permission leaves no dialog
        // open behind the request.
        activity.dismissDialog();

        // A result of 0 is the granted value; below Android M permissions are granted at install,
        // so the delete runs without a check.
        if (PermissionChecker2.checkSelfPermission(activity, StringDecryptor.decrypt("")) == 0 ||
        Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

            PhotoGridView<FileInfo> photoGrid = activity.photoGrid;
            ArrayList<FileInfo> filesToDelete = new ArrayList<>();
            for (Section<SelectableItem<FileInfo>> section : photoGrid.sections) {
                ArrayList<SelectableItem<FileInfo>> arrayList = new ArrayList<>();

                // Selected items are first gathered into a separate list, so the section's list is
                // not changed while it is iterated.
                for (SelectableItem<FileInfo> item : section.items) {
                    if (item.selected) {
                        arrayList.add(item);
                    }
                }

                for (SelectableItem<FileInfo> selectableItem : arrayList) {
                    filesToDelete.add(selectableItem.item);
                }

                long totalSize = 0L;
                // SelectableItem is used as a SizedItem here, and the summed size is taken off the
                // section total so its header stays correct after removal.
                for (SizedItem sizedItem : arrayList) {
                    totalSize += sizedItem.size;
                }

                section.size -= totalSize;
                section.items.removeAll(arrayList);
            }

            // Collapse sections left without items
            ArrayList<Section<SelectableItem<FileInfo>>> emptySections = new ArrayList<>();
            // Empty sections are found after every section has been processed and are collapsed in
            // a second pass, then the adapter is refreshed once.
            for (Section<SelectableItem<FileInfo>> section : photoGrid.sections) {
                if (section.items.isEmpty()) {
                    emptySections.add(section);
                }
            }
            for (Section<SelectableItem<FileInfo>> section : emptySections) {
                section.expanded = false;
            }

            ItemAdapter<Section<SelectableItem<FileInfo>>> adapter = photoGrid.itemAdapter;
            adapter.updateItems(photoGrid.sections, false);

            // Removing from photos keeps later preview launches from opening deleted files.
            activity.photos.removeAll(filesToDelete);
            // File deletion runs on the shared executor so the UI thread is not blocked; the grid
            // and list are already updated before it starts.
            AppExecutors.executor.execute(() -> DeleteTask.delete(filesToDelete, null));
            // Nothing is selected after the removal, so the button is reset to zero without asking
            // the grid.
            activity.updateDeleteButton(0L);
            return;
        }

        // When the permission is missing nothing is removed; the user has to press delete again
        // after granting it.
        activity.requestPermissions(new String[]{StringDecryptor.decrypt("")}, 0);
    }

    public static final void onCancelClicked(ImagePreviewActivity activity, View view) {
        activity.dismissDialog();
    }
}
