/*
 * Runs the home screen of a photo and video cleaner. Once a runtime permission is granted, it
 * starts a media scan or attaches to one already running. The scan fills the static collections
 * and totals in AlbumRepository and DuplicateDataStore. Progress callbacks redraw the counts and
 * sizes on the main thread, and completion enables the category areas and draws up to four
 * duplicate-photo previews. Because all results live in those shared static stores, startScan
 * clears them before a new scan, and onStart redraws from them once dataLoaded is set.
 */
package com.oh.app.mmodxules.photovideoclean;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.lorvono.landroids.acts.support.AlbumRepository;
import com.lorvono.landroids.acts.support.Analytics;
import com.lorvono.landroids.acts.support.ArrayUtils.SpanUtils;
import com.lorvono.landroids.acts.support.BaseActivity;
import com.lorvono.landroids.acts.support.DuplicateDataStore;
import com.lorvono.landroids.acts.support.FileInfo;
import com.lorvono.landroids.acts.support.FileSizeFormatter;
import com.lorvono.landroids.acts.support.ImageLoader;
import com.lorvono.landroids.acts.support.ImageRequestBuilder;
import com.lorvono.landroids.acts.support.MediaScanTask;
import com.lorvono.landroids.acts.support.PermissionChecker2;
import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.StatusBarHelper;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.lorvono.landroids.acts.support.StringFormatter;
import com.oh.app.R;
import com.oh.app.mmodxules.recyclebin.RecycleBinActivity;

import java.util.ArrayList;

/**
 * An activity that reads scan results only from static stores, so every redraw reflects whatever
 * the most recent scan left there.
 */
public final class PhotoVideoCleanHomeActivity extends BaseActivity {
    public final String tag = StringDecryptor.decrypt("");

    /**
     * Created while the activity is constructed on the main thread, so posts to it run scan
     * callbacks where views may be touched.
     */
    public final Handler mainHandler = new Handler();

    /**
     * Set true only when a scan completes; until then onStart skips redrawing, because the stores
     * may be empty or half filled.
     */
    public boolean dataLoaded;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_video_clean_home);

        StatusBarHelper statusBarHelper = StatusBarHelper.from(this);
        statusBarHelper.makeStatusBarTransparent();
        statusBarHelper.addDimOverlay();

        ViewGroup rootView = findViewById(R.id.root_view);
        // The status bar is made transparent above, so the top padding of one status-bar height
        // keeps the content from drawing under it.
        rootView.setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setupToolbar(toolbar);

        ViewGroup recycleBinView = findViewById(R.id.recycler_bin_view);
        // The recycle bin opens at once, while the category areas get their click listeners only
        // after the scan completes.
        recycleBinView.setOnClickListener(v -> onRecycleBinClick(this, v));

        // With the permission already granted the scan starts immediately; otherwise it starts
        // later from onRequestPermissionsResult, using request code 0.
        if (PermissionChecker2.check(this, StringDecryptor.decrypt("")) == PackageManager.PERMISSION_GRANTED) {
            startScan();
        } else {
            String[] permissions = new String[] {StringDecryptor.decrypt("")};
            ActivityCompat.requestPermissions(this, permissions, 0);
        }
        Analytics.logEvent(StringDecryptor.decrypt(""), null);
    }

    /**
     * Writes the photo count, video count, total size and the sizes of two categories from
     * AlbumRepository. It is called on each scan progress tick and again from onStart after
     * loading, so it must tolerate partly filled stores.
     */
    public final void updateSummary() {
        long totalOccupySize = AlbumRepository.totalSize;

        TextView photoAmountTextView = findViewById(R.id.photo_amount_text_view);
        TextView videoAmountTextView = findViewById(R.id.video_amount_text_view);
        TextView occupySizeTextView = findViewById(R.id.total_occupy_size_text_view);

        // Counts a copy of the collection, so the number reflects its contents at the moment the
        // copy is made.
        String photoAmount = String.valueOf(new ArrayList<>(AlbumRepository.photos).size());
        photoAmountTextView.setText(photoAmount);

        String videoAmount = String.valueOf(new ArrayList<>(AlbumRepository.videos).size());
        videoAmountTextView.setText(videoAmount);

        String occupySize = FileSizeFormatter.INSTANCE.formatFileSize(totalOccupySize, true);
        String sizeText = Preconditions.format(StringDecryptor.decrypt(""), occupySize);

        occupySizeTextView.setText(sizeText);

        TextView tooLargeSizeTextView = findViewById(R.id.too_large_photo_size_text_view);
        long tooLargePhotoSize = AlbumRepository.tooLargePhotoSize;
        @ColorInt int tooLargePhotoSizeTextColor;
        // A zero size is shown in grey and any non-zero size in red; the screenshot, album and
        // duplicate sizes follow the same rule.
        if (tooLargePhotoSize == 0) {
            tooLargePhotoSizeTextColor = getResources().getColor(R.color.size_grey);
        } else {
            tooLargePhotoSizeTextColor = getResources().getColor(R.color.size_red);
        }

        tooLargeSizeTextView.setTextColor(tooLargePhotoSizeTextColor);
        String tooLargePhotoSizeText = FileSizeFormatter.INSTANCE.formatFileSize(tooLargePhotoSize, true);
        tooLargeSizeTextView.setText(tooLargePhotoSizeText);

        TextView screenshotSizeTextView = findViewById(R.id.screenshot_size_text_view);
        long screenshotSize = AlbumRepository.screenshotSize;
        @ColorInt int screenshotSizeTextColor;
        if (screenshotSize == 0) {
            screenshotSizeTextColor = getResources().getColor(R.color.size_grey);
        } else {
            screenshotSizeTextColor = getResources().getColor(R.color.size_red);
        }
        screenshotSizeTextView.setTextColor(screenshotSizeTextColor);
        String screenshotSizeTextViewText = FileSizeFormatter.INSTANCE.formatFileSize(screenshotSize, true);
        screenshotSizeTextView.setText(screenshotSizeTextViewText);

        TextView albumSizeTextView = findViewById(R.id.album_size_text_view);
        // The album line reads the same AlbumRepository.totalSize as the occupied-size line above,
        // so both show one figure.
        long albumSize = AlbumRepository.totalSize;
        @ColorInt int albumSizeTextColor;
        Resources resources = getResources();
        if (albumSize == 0) {
            albumSizeTextColor = resources.getColor(R.color.size_grey);
        } else {
            albumSizeTextColor = resources.getColor(R.color.size_red);
        }

        albumSizeTextView.setTextColor(albumSizeTextColor);
        String albumSizeTextViewText = FileSizeFormatter.INSTANCE.formatFileSize(AlbumRepository.totalSize, true);
        albumSizeTextView.setText(albumSizeTextViewText);
    }


    /**
     * Shows the progress bar and either starts a fresh MediaScanTask or hands this activity's
     * listener to a scan still running, for example one left over from an earlier instance. The
     * progress bar is hidden again only in showScanResult.
     */
    public final void startScan() {
        StringDecryptor.decrypt("");
        ProgressBar progressBar = findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.VISIBLE);

        // Both callbacks post to mainHandler rather than touching views directly, so they work
        // whichever thread the scan reports from.
        AlbumRepository.ScanListener listener = new AlbumRepository.ScanListener() {
            @Override
            public void onComplete() {
                mainHandler.post(() -> showScanResult(PhotoVideoCleanHomeActivity.this, progressBar));
            }

            private void showScanResult(PhotoVideoCleanHomeActivity activity, ProgressBar progressBar) {
                Preconditions.checkNotNull(activity, StringDecryptor.decrypt(""));
                // Marked before the listeners are attached, so any later onStart refreshes the
                // summary and previews from the finished stores.
                activity.dataLoaded = true;
                progressBar.setVisibility(View.GONE);
                ViewGroup duplicatePhotoArea = activity.findViewById(R.id.duplicate_photo_area);
                // The category areas become clickable only here, so a detail screen can't be
                // opened before the scan has completed.
                duplicatePhotoArea.setOnClickListener(v -> PhotoVideoCleanHomeActivity.onDuplicatePhotosClick(activity, v));

                ViewGroup largePhotoArea = activity.findViewById(R.id.too_large_photo_area);
                largePhotoArea.setOnClickListener(v -> PhotoVideoCleanHomeActivity.onTooLargePhotoClick(activity, v));

                ViewGroup screenshotArea = activity.findViewById(R.id.screenshot_area);
                screenshotArea.setOnClickListener(v -> PhotoVideoCleanHomeActivity.onScreenshotClick(activity, v));

                ViewGroup albumArea = activity.findViewById(R.id.album_area);
                albumArea.setOnClickListener(v -> PhotoVideoCleanHomeActivity.onAlbumClick(activity, v));

                // The duplicate previews are drawn only on completion, not on progress, because
                // DuplicateDataStore is read whole here.
                activity.updatePreviewArea();
            }

            @SuppressLint("")
            @Override
            public void onProgress() {
                // Each progress tick only refreshes the summary numbers; previews and click
                // listeners wait for onComplete.
                mainHandler.post(() -> refreshSummaryInUi(PhotoVideoCleanHomeActivity.this));
            }

            private void refreshSummaryInUi(PhotoVideoCleanHomeActivity activity) {
                Preconditions.checkNotNull(activity, StringDecryptor.decrypt(""));
                PhotoVideoCleanHomeActivity.refreshSummary(activity);
            }
        };
        // Only one scan at a time; previous results are reset before a new one starts.
        if (!AlbumRepository.isScanning.get()) {
            // Set before the stores are cleared and the task is started, so a second call arriving
            // meanwhile takes the reattach branch instead of starting another scan.
            AlbumRepository.isScanning.set(true);
            AlbumRepository.photos.clear();
            AlbumRepository.videos.clear();
            AlbumRepository.tooLargePhotos.clear();
            AlbumRepository.screenshots.clear();
            AlbumRepository.totalSize = 0L;
            AlbumRepository.tooLargePhotoSize = 0L;
            AlbumRepository.screenshotSize = 0L;
            DuplicateDataStore.photoGroups.clear();
            DuplicateDataStore.photos.clear();
            DuplicateDataStore.totalSize = 0L;
            DuplicateDataStore.selectedFiles.clear();
            // Every collection and total read by this screen was reset just above, including the
            // duplicate selection, so nothing from an earlier scan is counted twice.
            new MediaScanTask(listener).start();
        } else {
            // Replaces the running task's listener, so later progress and completion go to this
            // activity rather than to the previous listener.
            MediaScanTask.listener = listener;
            // The scan may have ended before the listener took its place
            if (!AlbumRepository.isScanning.get()) {
                listener.onComplete();
            }
        }
    }

    @SuppressLint("")
    public final void updatePreviewArea() {

        @ColorInt int duplicateSizeTextColor;
        TextView duplicatePhotoTextView = findViewById(R.id.duplicate_photo_size_text_view);
        long totalSize = DuplicateDataStore.totalSize;
        if (totalSize == 0) {
            duplicateSizeTextColor = getResources().getColor(R.color.size_grey);
        } else {
            duplicateSizeTextColor = getResources().getColor(R.color.size_red);
        }

        duplicatePhotoTextView.setTextColor(duplicateSizeTextColor);
        String sizeText = FileSizeFormatter.INSTANCE.formatFileSize(totalSize, true);
        duplicatePhotoTextView.setText(sizeText);

        // Every index and count below comes from this one copy, so the size checked in the switch
        // matches the list that is indexed.
        ArrayList<FileInfo> previousFiles = new ArrayList<>(DuplicateDataStore.photos);
        int amount = previousFiles.size();
        String amountText = Preconditions.format(StringDecryptor.decrypt(""), amount);

        ViewGroup previewContainer = findViewById(R.id.duplicate_preview_area);
        AppCompatImageView image1 = findViewById(R.id.duplicate_preview_image_1);
        AppCompatImageView image2 = findViewById(R.id.duplicate_preview_image_2);
        AppCompatImageView image3 = findViewById(R.id.duplicate_preview_image_3);
        AppCompatImageView image4 = findViewById(R.id.duplicate_preview_image_4);
        // Fewer photos than at the last draw leave no previews or "more" overlay of the old ones
        image1.setVisibility(View.INVISIBLE);
        image2.setVisibility(View.INVISIBLE);
        image3.setVisibility(View.INVISIBLE);
        image4.setVisibility(View.INVISIBLE);
        findViewById(R.id.duplicate_preview_more_foreground).setVisibility(View.GONE);
        findViewById(R.id.duplicate_preview_more_text_view).setVisibility(View.GONE);

        // Cases 1 to 4 load that many previews in order; any larger count falls to the default,
        // which shows four and adds the overlay.
        switch (previousFiles.size()) {
            case 0:
                // With no duplicates the whole preview row is removed from the layout rather than
                // left as empty space.
                previewContainer.setVisibility(View.GONE);
                break;
            case 1: {
                previewContainer.setVisibility(View.VISIBLE);
                Preconditions.checkNotNullValue(image1, StringDecryptor.decrypt(""));
                FileInfo fileInfo1 = previousFiles.get(0);
                Preconditions.checkNotNullValue(fileInfo1, StringDecryptor.decrypt(""));
                loadPreviewImage(this, image1, fileInfo1);
                break;
            }
            case 2: {
                previewContainer.setVisibility(View.VISIBLE);
                Preconditions.checkNotNullValue(image1, StringDecryptor.decrypt(""));
                FileInfo fileInfo1 = previousFiles.get(0);
                Preconditions.checkNotNullValue(fileInfo1, StringDecryptor.decrypt(""));
                loadPreviewImage(this, image1, fileInfo1);
                Preconditions.checkNotNullValue(image2, StringDecryptor.decrypt(""));
                FileInfo fileInfo2 = previousFiles.get(1);
                Preconditions.checkNotNullValue(fileInfo2, StringDecryptor.decrypt(""));
                loadPreviewImage(this, image2, fileInfo2);
                break;
            }
            case 3: {
                previewContainer.setVisibility(View.VISIBLE);
                Preconditions.checkNotNullValue(image1, StringDecryptor.decrypt(""));
                FileInfo fileInfo1 = previousFiles.get(0);
                Preconditions.checkNotNullValue(fileInfo1, StringDecryptor.decrypt(""));
                loadPreviewImage(this, image1, fileInfo1);
                Preconditions.checkNotNullValue(image2, StringDecryptor.decrypt(""));
                FileInfo fileInfo2 = previousFiles.get(1);
                Preconditions.checkNotNullValue(fileInfo2, StringDecryptor.decrypt(""));
                loadPreviewImage(this, image2, fileInfo2);
                Preconditions.checkNotNullValue(image3, StringDecryptor.decrypt(""));
                FileInfo fileInfo3 = previousFiles.get(2);
                Preconditions.checkNotNullValue(fileInfo3, StringDecryptor.decrypt(""));
                loadPreviewImage(this, image3, fileInfo3);
                break;
            }
            case 4: {
                previewContainer.setVisibility(View.VISIBLE);
                Preconditions.checkNotNullValue(image1, StringDecryptor.decrypt(""));
                FileInfo fileInfo1 = previousFiles.get(0);
                Preconditions.checkNotNullValue(fileInfo1, StringDecryptor.decrypt(""));
                loadPreviewImage(this, image1, fileInfo1);
                Preconditions.checkNotNullValue(image2, StringDecryptor.decrypt(""));
                FileInfo fileInfo2 = previousFiles.get(1);
                Preconditions.checkNotNullValue(fileInfo2, StringDecryptor.decrypt(""));
                loadPreviewImage(this, image2, fileInfo2);
                Preconditions.checkNotNullValue(image3, StringDecryptor.decrypt(""));
                FileInfo fileInfo3 = previousFiles.get(2);
                Preconditions.checkNotNullValue(fileInfo3, StringDecryptor.decrypt(""));
                loadPreviewImage(this, image3, fileInfo3);
                Preconditions.checkNotNullValue(image4, StringDecryptor.decrypt(""));
                FileInfo fileInfo4 = previousFiles.get(3);
                Preconditions.checkNotNullValue(fileInfo4, StringDecryptor.decrypt(""));
                loadPreviewImage(this, image4, fileInfo4);
                break;
            }
            // Reached for five or more duplicate photos.
            default: {
                previewContainer.setVisibility(View.VISIBLE);
                Preconditions.checkNotNullValue(image1, StringDecryptor.decrypt(""));
                FileInfo fileInfo1 = previousFiles.get(0);
                Preconditions.checkNotNullValue(fileInfo1, StringDecryptor.decrypt(""));
                loadPreviewImage(this, image1, fileInfo1);
                Preconditions.checkNotNullValue(image2, StringDecryptor.decrypt(""));
                FileInfo fileInfo2 = previousFiles.get(1);
                Preconditions.checkNotNullValue(fileInfo2, StringDecryptor.decrypt(""));
                loadPreviewImage(this, image2, fileInfo2);
                Preconditions.checkNotNullValue(image3, StringDecryptor.decrypt(""));
                FileInfo fileInfo3 = previousFiles.get(2);
                Preconditions.checkNotNullValue(fileInfo3, StringDecryptor.decrypt(""));
                loadPreviewImage(this, image3, fileInfo3);
                Preconditions.checkNotNullValue(image4, StringDecryptor.decrypt(""));
                FileInfo fileInfo4 = previousFiles.get(3);
                Preconditions.checkNotNullValue(fileInfo4, StringDecryptor.decrypt(""));
                loadPreviewImage(this, image4, fileInfo4);

                // The fourth preview is covered by a "more" overlay that counts it too.
                View moreForeground = findViewById(R.id.duplicate_preview_more_foreground);
                moreForeground.setVisibility(View.VISIBLE);
                TextView moreTextView = findViewById(R.id.duplicate_preview_more_text_view);
                moreTextView.setVisibility(View.VISIBLE);

                int size = previousFiles.size();
                // The overlay shows size minus 3, the fourth preview plus every photo not shown:
                // with 7 duplicates, previews 1 to 3 stay visible and the overlay reads 7 − 3 = 4,
                // covering photos 4 through 7.
                String moreText = Preconditions.format(StringDecryptor.decrypt(""), size - 3);
                moreTextView.setText(moreText);
                break;
            }
        }
    }

    /**
     * Does nothing once the activity is finishing, leaving the image invisible as
     * updatePreviewArea set it. Otherwise it shows the image and loads the file's uri into it
     * through ImageLoader, tied to this activity.
     */
    public static final void loadPreviewImage(PhotoVideoCleanHomeActivity activity, AppCompatImageView image, FileInfo fileInfo) {
        if (activity.isFinishing()) {
            return;
        }
        // Shown before the load begins, so the slot is visible while the image arrives.
        image.setVisibility(View.VISIBLE);
        ((ImageRequestBuilder) ImageLoader.with(activity).request(activity).load(fileInfo.uri).build()).into(image);
    }

    /**
     * Opens the duplicate-photos screen, which works from the DuplicateDataStore contents filled
     * by the scan, and logs an analytics event.
     */
    public static final void onDuplicatePhotosClick(PhotoVideoCleanHomeActivity activity, View view) {
        Preconditions.checkNotNull(activity, StringDecryptor.decrypt(""));
        activity.startActivity(new Intent(activity, DuplicatePhotosActivity.class));
        Analytics.logEvent(StringDecryptor.decrypt(""), null);
    }

    /**
     * The too-large and screenshot areas open the same ImagePreviewActivity; the only difference
     * in the intent is the title string put in its extra.
     */
    public static final void onTooLargePhotoClick(PhotoVideoCleanHomeActivity activity, View view) {
        Preconditions.checkNotNull(activity, StringDecryptor.decrypt(""));
        Intent intent = new Intent(activity, ImagePreviewActivity.class);
        String extra = activity.getString(R.string.image_preview_activity_title_too_large_photo);
        intent.putExtra(StringDecryptor.decrypt(""), extra);
        activity.startActivity(intent);
        Analytics.logEvent(StringDecryptor.decrypt(""), null);
    }

    public static final void onScreenshotClick(PhotoVideoCleanHomeActivity activity, View view) {
        Preconditions.checkNotNull(activity, StringDecryptor.decrypt(""));
        Intent intent = new Intent(activity, ImagePreviewActivity.class);
        String extra = activity.getString(R.string.image_preview_activity_title_screenshot);
        intent.putExtra(StringDecryptor.decrypt(""), extra);
        activity.startActivity(intent);
        Analytics.logEvent(StringDecryptor.decrypt(""), null);
    }

    /**
     * Opens the album screen with no extras and logs an analytics event.
     */
    public static final void onAlbumClick(PhotoVideoCleanHomeActivity activity, View view) {
        Preconditions.checkNotNull(activity, StringDecryptor.decrypt(""));
        Intent intent = new Intent(activity, AlbumActivity.class);
        activity.startActivity(intent);
        Analytics.logEvent(StringDecryptor.decrypt(""), null);
    }

    /**
     * A static bridge so the anonymous scan listener can call updateSummary through an explicit
     * activity reference.
     */
    public static final void refreshSummary(PhotoVideoCleanHomeActivity activity) {
        activity.updateSummary();
    }

    public static final void onRecycleBinClick(PhotoVideoCleanHomeActivity activity, View view) {
        Preconditions.checkNotNull(activity, StringDecryptor.decrypt(""));
        Intent intent = new Intent(activity, RecycleBinActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing recycle-bin instance in the task and
        // removes activities above it, instead of stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = StringFormatter.extractItemId("", item);
        // The toolbar's up arrow finishes this screen, but the item is still passed on to super.
        if (itemId == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Preconditions.checkNotNull(permissions, StringDecryptor.decrypt(""));
        Preconditions.checkNotNull(grantResults, StringDecryptor.decrypt(""));


        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission is looked up by name rather than by request code, and a result that
        // doesn't include it is ignored.
        int index = SpanUtils.indexOf(permissions, StringDecryptor.decrypt(""));
        if (index < 0) {
            return;
        }
        // On denial nothing happens: no scan starts, and the category areas never receive click
        // listeners.
        if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {
            startScan();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Coming back from a detail screen redraws from the shared stores, so changes made there
        // show up here; before the first scan completes there is nothing valid to draw.
        if (dataLoaded) {
            updateSummary();
            updatePreviewArea();
        }
    }
}
