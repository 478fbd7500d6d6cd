/*
 * Scans device storage through a clean service, sorts each found file into one of five category
 * sections (video, picture, audio, document, infrequent) shown in a RecyclerView, and shows the
 * running total size of everything found. onCreate builds the sections and adapter, then either
 * asks for a runtime permission or calls startScan directly. startScan resets every section and
 * the shared ScanResults lists, then hands a listener to the ScanController. That listener fills
 * the sections and totalSize and posts label refreshes to the activity's handler, and pendingScans
 * blocks both a second scan and touches until refreshAndCheck brings it back to zero. onStart
 * takes files listed in ScanResults.removedFiles out of the sections and the total, and onDestroy
 * stops the controller and clears the shared lists.
 */
package com.oh.app.mmodxules.spaceclean;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvono.landroids.acts.support.ScanCompleteAction;
import com.lorvono.landroids.acts.support.ScanController;
import com.lorvono.landroids.acts.support.CleanObserver;
import com.lorvono.landroids.acts.support.ItemAdapter;
import com.lorvono.landroids.acts.support.ScanResults;
import com.lorvono.landroids.acts.support.ScanTaskRunner;
import com.lorvono.landroids.acts.support.ScanJob;
import com.lorvono.landroids.acts.support.StorageKeys;
import com.lorvono.landroids.acts.support.Strings;
import com.lorvono.landroids.acts.support.DoneParamBuilder;
import com.lorvono.landroids.acts.support.StringUtils;
import com.lorvono.landroids.acts.support.StatusBarHelper;
import com.lorvono.landroids.acts.support.KeyValueStore;
import com.lorvono.landroids.acts.support.Analytics;
import com.lorvono.landroids.acts.support.PermissionChecker2;
import com.lorvono.landroids.acts.support.ICleanService;
import com.lorvono.landroids.acts.support.FileTypeCallback;
import com.lorvono.landroids.acts.support.HostActivity;
import com.lorvono.landroids.acts.support.App;
import com.lorvono.landroids.acts.support.BaseSection;
import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.ItemAdapter2;
import com.lorvono.landroids.acts.support.FileSizeFormatter;
import com.lorvono.landroids.acts.support.ServiceConnectionHandler;
import com.lorvono.landroids.acts.support.ServiceConnector;
import com.lorvono.landroids.acts.support.StorageStats;
import com.lorvono.landroids.acts.support.CleanServiceHolder;
import com.lorvono.landroids.acts.support.CleanTask;
import com.lorvono.landroids.acts.support.MediaCategory;
import com.lorvono.landroids.acts.support.FileCategory;
import com.oh.app.R;
import com.oh.app.mmodxules.recyclebin.RecycleBinActivity;
import com.oh.app.mmodxules.spaceclean.view.ProgressView;
import com.oh.clean.CleanService;
import com.oh.clean.data.FileTypeInfo;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Screen that owns one scan at a time and keeps its sections, total size and labels in step with
 * the listener callbacks and the shared ScanResults lists.
 */
public final class SpaceCleanActivity extends HostActivity {
    /**
     * Single controller for this screen's scan job; startScan attaches a job to its callback
     * field, and onDestroy sets its stopped flag and detaches that callback, so no new job can
     * start afterwards.
     */
    public final ScanController scanner = new ScanController(null, 1);
    /**
     * Assigned in onCreate over the categories list; onStart, onDestroy and startScan check it for
     * null before use.
     */
    public ItemAdapter<BaseSection<?>> adapter;
    /**
     * The five sections in display order: video, picture, audio, document, infrequent. The adapter
     * is built on this same list object, so later updateDataSet calls pass it back in after its
     * sections have changed.
     */
    public final ArrayList<BaseSection<?>> categories = new ArrayList<>();
    /**
     * Time of the last throttled label refresh; it starts at 0, so the first file found always
     * triggers a refresh because the elapsed time is then far above 200 ms.
     */
    public long lastUpdateTime;
    public MediaCategory pictureCategory;
    public FileCategory documentCategory;
    public FileCategory audioCategory;
    public MediaCategory videoCategory;
    public FileCategory infrequentCategory;
    public ProgressView progressView;
    public TextView sizeLabel;
    public TextView unitLabel;
    public TextView storageInfoDescLabel;
    /**
     * Sum of file.size over found files; reset by startScan, raised by onFileFound, lowered by
     * onStart for removed files, and saved to the key-value store when a scan completes.
     */
    public long totalSize;
    /**
     * Scans started but not yet finished; startScan sets it to 1 and refreshAndCheck decrements
     * it. While it is above zero, startScan returns at once and the touch overlay consumes events.
     */
    public int pendingScans;
    /**
     * Built with the no-argument constructor while the activity is created, so it posts to the
     * main thread's looper, where the label refreshes then touch the views.
     */
    public final Handler handler = new Handler();

    /**
     * Opens the recycle bin screen and then logs an analytics event with no extra parameters.
     */
    public static final void onRecycleBinViewClick(SpaceCleanActivity activity, View view) {
        Preconditions.checkParameterIsNotNull(activity, Strings.decrypt(""));
        activity.startActivity(new Intent(activity, RecycleBinActivity.class));
        Analytics.logEvent(Strings.decrypt(""), null);
    }

    /**
     * Opens the same recycle bin screen as onRecycleBinViewClick but logs nothing.
     */
    public static final void onRecyclerBinTextClick(SpaceCleanActivity activity, View view) {
        Preconditions.checkParameterIsNotNull(activity, Strings.decrypt(""));
        activity.startActivity(new Intent(activity, RecycleBinActivity.class));
    }

    // Swallows touches on the overlay while a scan is running
    public static final boolean onTouchViewTouch(SpaceCleanActivity activity, View view, MotionEvent event) {
        Preconditions.checkParameterIsNotNull(activity, Strings.decrypt(""));
        // Returning true consumes the event, so views under the overlay get no touches until
        // refreshAndCheck has brought pendingScans down to zero.
        return activity.pendingScans > 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra becomes an empty string, so the equality test below never sees null.
        String string = getIntent().getStringExtra(Strings.decrypt(""));
        boolean bl = Preconditions.areEqual(string == null ? "" : string, Strings.decrypt(""));
        if (bl) {
            // Analytics only: a missing package extra is given a default, and one of two events is
            // logged depending on the second extra, each carrying the device brand and the
            // package. A second extra matching neither value logs nothing.
            String pkg = getIntent().getStringExtra(Strings.decrypt(""));
            if (pkg == null) {
                pkg = Strings.decrypt("");
            }
            String stringExtra = getIntent().getStringExtra(Strings.decrypt(""));
            if (stringExtra == null) {
                stringExtra = "";
            }
            if (Preconditions.areEqual(stringExtra, Strings.decrypt(""))) {
                Analytics.logEvent(Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""), Build.BRAND, Strings.decrypt(""), pkg);
            } else if (Preconditions.areEqual(stringExtra, Strings.decrypt(""))) {
                Analytics.logEvent(Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""), Build.BRAND, Strings.decrypt(""), pkg);
            }
        }
        setContentView(R.layout.activity_space_clean);
        StatusBarHelper statusBarHelper = StatusBarHelper.from(this);
        statusBarHelper.makeStatusBarTransparent();
        statusBarHelper.addDimOverlay();
        // The status bar is made transparent above, so the root view is padded down by its height
        // to keep content from being drawn under it.
        findViewById(R.id.root_view).setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        setToolbar((Toolbar) findViewById(R.id.toolbar));
        ((TextView) findViewById(R.id.recycler_bin_text_view)).setOnClickListener(view -> onRecyclerBinTextClick(this, view));
        View sizeLabelView = findViewById(R.id.size_label);
        Preconditions.checkNotNullExpressionValue(sizeLabelView, Strings.decrypt(""));
        this.sizeLabel = (TextView) sizeLabelView;
        View unitLabelView = findViewById(R.id.unit_label);
        Preconditions.checkNotNullExpressionValue(unitLabelView, Strings.decrypt(""));
        this.unitLabel = (TextView) unitLabelView;
        View progressBarView = findViewById(R.id.progress_view);
        Preconditions.checkNotNullExpressionValue(progressBarView, Strings.decrypt(""));
        this.progressView = (ProgressView) progressBarView;
        View storageInfoDescView = findViewById(R.id.storage_info_desc_label);
        Preconditions.checkNotNullExpressionValue(storageInfoDescView, Strings.decrypt(""));
        this.storageInfoDescLabel = (TextView) storageInfoDescView;
        findViewById(R.id.touch_view).setOnTouchListener((view, event) -> onTouchViewTouch(this, view, event));
        findViewById(R.id.recycle_bin_view).setOnClickListener(view -> onRecycleBinViewClick(this, view));
        String videoTitle = getString(R.string.space_clean_video);
        Preconditions.checkNotNullExpressionValue(videoTitle, Strings.decrypt(""));
        String videoDescription = getString(R.string.space_description_for_video);
        Preconditions.checkNotNullExpressionValue(videoDescription, Strings.decrypt(""));
        // Each section is built from its title, icon and description and flagged dirty before
        // being added; the add order here sets the order of sections on screen.
        MediaCategory video = videoCategory = new MediaCategory(this, videoTitle, R.drawable.svg_space_home_video, videoDescription);
        video.dirty = true;
        this.categories.add(videoCategory);
        String pictureTitle = getString(R.string.space_clean_picture);
        Preconditions.checkNotNullExpressionValue(pictureTitle, Strings.decrypt(""));
        String pictureDescription = getString(R.string.space_description_for_image);
        Preconditions.checkNotNullExpressionValue(pictureDescription, Strings.decrypt(""));
        MediaCategory picture = pictureCategory = new MediaCategory(this, pictureTitle, R.drawable.svg_space_home_picture, pictureDescription);
        picture.dirty = true;
        this.categories.add(pictureCategory);
        String audioTitle = getString(R.string.space_clean_audio);
        Preconditions.checkNotNullExpressionValue(audioTitle, Strings.decrypt(""));
        String audioDescription = getString(R.string.space_description_for_audio);
        Preconditions.checkNotNullExpressionValue(audioDescription, Strings.decrypt(""));
        FileCategory audio = audioCategory = new FileCategory(this, audioTitle, R.drawable.svg_space_home_audio, audioDescription);
        audio.dirty = true;
        this.categories.add(audioCategory);
        String documentTitle = getString(R.string.space_clean_document);
        Preconditions.checkNotNullExpressionValue(documentTitle, Strings.decrypt(""));
        String documentDescription = getString(R.string.space_description_for_document);
        Preconditions.checkNotNullExpressionValue(documentDescription, Strings.decrypt(""));
        FileCategory document = documentCategory = new FileCategory(this, documentTitle, R.drawable.svg_space_home_document, documentDescription);
        document.dirty = true;
        this.categories.add(documentCategory);
        String infrequentTitle = getString(R.string.space_clean_infrequent_used);
        Preconditions.checkNotNullExpressionValue(infrequentTitle, Strings.decrypt(""));
        String infrequentDescription = getString(R.string.space_description_for_infrequent_used);
        Preconditions.checkNotNullExpressionValue(infrequentDescription, Strings.decrypt(""));
        FileCategory infrequent = infrequentCategory = new FileCategory(this, infrequentTitle, R.drawable.svg_space_home_infrequent_used, infrequentDescription);
        infrequent.dirty = true;
        this.categories.add(infrequentCategory);
        // The adapter and the RecyclerView must be set up before any scan starts, because
        // startScan calls adapter.updateDataSet at once.
        this.adapter = new ItemAdapter<>(this.categories, null);
        RecyclerView recyclView = findViewById(R.id.recycler_view);
        recyclView.setLayoutManager(new SmoothScrollLinearLayoutManager(this));
        recyclView.setItemAnimator(new ItemAdapter2());
        recyclView.setAdapter(adapter);
        // The view was just assigned above, so the null branch only guards the field.
        ProgressView progressView2 = progressView;
        if (progressView2 == null) {
            Preconditions.throwUninitialized(Strings.decrypt(""));
        } else {
            progressView2.setProgress(-1, false, null);
            // A check result other than 0 (the value of PackageManager.PERMISSION_GRANTED) on API
            // 23 or later asks for the permission with request code 0, and the scan then waits for
            // onRequestPermissionsResult. Otherwise the scan starts right away.
            if (PermissionChecker2.check(this, Strings.decrypt("")) != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Strings.decrypt("")}, 0);
            } else {
                startScan();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ScanController scanController = scanner;
        // Setting stopped makes the guard in startScan skip creating any new scan job.
        scanController.stopped = true;
        // Drops everything queued on the controller's handler, including the 60-second cancel
        // posted by startScan.
        scanController.handler.removeCallbacksAndMessages(null);
        // The callback is taken and the field cleared before use, so the same job is handed over
        // only once; it is wrapped in a CleanObserver and attached to the clean service, binding
        // the service first when it is not connected.
        FileTypeCallback.Listener listener = scanController.callback;
        scanController.callback = null;
        if (listener != null) {
            CleanObserver cleanObserver = new CleanObserver(listener);
            Preconditions.checkParameterIsNotNull(cleanObserver, Strings.decrypt(""));
            ICleanService cleanService = CleanServiceHolder.service;
            if (cleanService != null) {
                cleanObserver.attachTo(cleanService);
            } else {
                // Not connected yet: bind to the clean service first
                ServiceConnector connector = new ServiceConnector(cleanObserver);
                Context context = App.context;
                Preconditions.checkNotNullExpressionValue(context, Strings.decrypt(""));
                Intent intent = new Intent(context, CleanService.class);
                Context bindContext = App.context;
                Preconditions.checkNotNullExpressionValue(bindContext, Strings.decrypt(""));
                // Flag 1 is Context.BIND_AUTO_CREATE, so the service is created if it is not
                // running.
                bindContext.bindService(intent, new ServiceConnectionHandler(connector), 1);
            }
        }
        // Both lists are static and shared, so they are emptied here and a later instance of this
        // screen does not start with stale entries.
        ScanResults.removedFiles.clear();
        ScanResults.foundFiles.clear();
        ItemAdapter itemAdapter = adapter;
        if (itemAdapter == null) {
            Preconditions.throwUninitialized(Strings.decrypt(""));
        } else {
            // Only media sections get the destroyed flag; file sections in the adapter are left as
            // they are.
            Iterator<BaseSection<?>> iterator = ((List<BaseSection<?>>) itemAdapter.getCurrentItems()).iterator();
            while (iterator.hasNext()) {
                BaseSection<?> baseSection = iterator.next();
                if (baseSection instanceof MediaCategory) {
                    ((MediaCategory) baseSection).destroyed = true;
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up button closes the screen and logs an event; super is still called for
        // every item.
        if (DoneParamBuilder.getItemId("", item) == android.R.id.home) {
            finish();
            Analytics.logEvent(Strings.decrypt(""), null);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Used and total bytes are formatted and all spaces removed, so a formatter result like
        // "12.3 GB" is shown as "12.3GB" in the description text.
        String formattedUsedSize = FileSizeFormatter.INSTANCE.formatFileSize(StorageStats.getUsedBytes(), true);
        String usedSizeText = StringUtils.replace(formattedUsedSize, " ", "", false, 4);
        String formattedTotalSize = FileSizeFormatter.INSTANCE.formatFileSize(StorageStats.getTotalBytes(), true);
        String totalSizeText = StringUtils.replace(formattedTotalSize, " ", "", false, 4);
        TextView textView = storageInfoDescLabel;
        if (textView == null) {
            Preconditions.throwUninitialized(Strings.decrypt(""));
        } else {
            textView.setText(getString(R.string.space_clean_storage_info_desc, usedSizeText, totalSizeText));
            ScanResults scanResults = ScanResults.INSTANCE;
            // The shared list is copied and then cleared, so each removed file is taken off the
            // sections only once; with nothing removed the method returns after refreshing the
            // storage text alone.
            List<FileTypeInfo> removedFiles = new ArrayList<>(ScanResults.removedFiles);
            ScanResults resultsToClear = ScanResults.INSTANCE;
            ScanResults.removedFiles.clear();
            if (removedFiles.isEmpty()) {
                return;
            }
            // Worked case: removed files of 100 and 300 bytes where only the first is in a section
            // give clearedSize 100, and a totalSize of 1000 becomes 900.
            long clearedSize = 0;
            Iterator<BaseSection<?>> iterator = categories.iterator();
            while (iterator.hasNext()) {
                BaseSection<?> baseSection = iterator.next();
                if (baseSection instanceof MediaCategory) {
                    // For media sections, each removed file found in the section's list is taken
                    // out and its size is subtracted from that section's own total and added to
                    // clearedSize.
                    for (FileTypeInfo removedFile : (ArrayList<FileTypeInfo>) removedFiles) {
                        MediaCategory mediaCategory = (MediaCategory) baseSection;
                        Preconditions.checkNotNullExpressionValue(removedFile, Strings.decrypt(""));
                        Preconditions.checkParameterIsNotNull(removedFile, Strings.decrypt(""));
                        boolean isRemoved = mediaCategory.files.remove(removedFile);
                        if (isRemoved) {
                            mediaCategory.totalSize -= removedFile.size;
                        }
                        if (isRemoved) {
                            clearedSize += removedFile.size;
                        }
                    }
                }
                if (baseSection instanceof FileCategory) {
                    // For file sections, a removed file found in the list only adds its size to
                    // clearedSize.
                    for (FileTypeInfo removedFile2 : (ArrayList<FileTypeInfo>) removedFiles) {
                        FileCategory fileCategory = (FileCategory) baseSection;
                        Preconditions.checkNotNullExpressionValue(removedFile2, Strings.decrypt(""));
                        Preconditions.checkParameterIsNotNull(removedFile2, Strings.decrypt(""));
                        boolean removed = fileCategory.files.remove(removedFile2);
                        if (removed) {
                            clearedSize += removedFile2.size;
                        }
                    }
                }
            }
            // The screen total drops by the size of every removed file that was found in any
            // section, and the labels and list are then redrawn.
            totalSize -= clearedSize;
            updateSizeLabels();
            ItemAdapter itemAdapter = adapter;
            if (itemAdapter == null) {
                Preconditions.throwUninitialized(Strings.decrypt(""));
            } else {
                itemAdapter.updateDataSet(categories, false);
            }
        }
    }

    /**
     * Does nothing while a scan is pending, so repeated calls (from onCreate and the permission
     * result) cannot start overlapping scans.
     */
    public final void startScan() {
        if (pendingScans <= 0) {
            long nowTime = System.currentTimeMillis();
            // The total and the shared found-files list are reset, and pendingScans is set to 1
            // before any section is touched, so touches are already blocked.
            totalSize = 0;
            ScanResults scanResults = ScanResults.INSTANCE;
            ScanResults.foundFiles.clear();
            pendingScans = 1;
            MediaCategory mediaCategory = videoCategory;
            if (mediaCategory == null) {
                Preconditions.throwUninitialized(Strings.decrypt(""));
            } else {
                // Media sections are reset by clearing their files and zeroing their own total;
                // file sections are reset through their clear method. Each section is flagged
                // dirty again afterwards.
                mediaCategory.files.clear();
                mediaCategory.totalSize = 0L;
                videoCategory.dirty = true;
                FileCategory fileCategory = audioCategory;
                if (fileCategory == null) {
                    Preconditions.throwUninitialized(Strings.decrypt(""));
                } else {
                    fileCategory.clear();
                    audioCategory.dirty = true;
                    MediaCategory mediaCategory2 = pictureCategory;
                    if (mediaCategory2 == null) {
                        Preconditions.throwUninitialized(Strings.decrypt(""));
                    } else {
                        mediaCategory2.files.clear();
                        mediaCategory2.totalSize = 0L;
                        pictureCategory.dirty = true;
                        FileCategory fileCategory2 = documentCategory;
                        if (fileCategory2 == null) {
                            Preconditions.throwUninitialized(Strings.decrypt(""));
                        } else {
                            fileCategory2.clear();
                            documentCategory.dirty = true;
                            FileCategory fileCategory3 = infrequentCategory;
                            if (fileCategory3 == null) {
                                Preconditions.throwUninitialized(Strings.decrypt(""));
                            } else {
                                fileCategory3.clear();
                                infrequentCategory.dirty = true;
                                ItemAdapter itemAdapter = adapter;
                                if (itemAdapter == null) {
                                    Preconditions.throwUninitialized(Strings.decrypt(""));
                                } else {
                                    // Pushes the emptied sections to the list so the old results
                                    // are gone before new files arrive.
                                    itemAdapter.updateDataSet(categories, false);
                                    // Captured here so onComplete can measure the scan's duration.
                                    final long startTime = System.currentTimeMillis();
                                    ScanController scanController = scanner;
                                    final ScanController scanController2 = scanController;
                                    ScanController.ScanListener scanListener = new ScanController.ScanListener() {
                                        @Override
                                        public void onFileFound(FileTypeInfo file) {
                                            Preconditions.checkParameterIsNotNull(file, Strings.decrypt(""));
                                            Strings.decrypt("");
                                            Preconditions.stringPlus(Strings.decrypt(""), file);
                                            ScanResults scanResults = ScanResults.INSTANCE;
                                            ScanResults.foundFiles.add(file);
                                            // File types map to sections: 1 video, 2 picture, 3
                                            // audio, 4 document, 6 infrequent. Type 5 and any
                                            // other value join no section, but they are still
                                            // added to foundFiles and still counted in totalSize.
                                            switch (file.type) {
                                                case 1:
                                                    videoCategory.addFile(file);
                                                    break;
                                                case 2:
                                                    pictureCategory.addFile(file);
                                                    break;
                                                case 3:
                                                    audioCategory.addFile(file);
                                                    break;
                                                case 4:
                                                    documentCategory.addFile(file);
                                                    break;
                                                case 5:
                                                default:
                                                    break;
                                                case 6:
                                                    infrequentCategory.addFile(file);
                                                    break;
                                            }
                                            totalSize += file.size;
                                            long currentTime = System.currentTimeMillis();
                                            // Throttle label updates while files keep arriving
                                            if (currentTime - lastUpdateTime > 200) {
                                                lastUpdateTime = System.currentTimeMillis();
                                                handler.post(() -> SpaceCleanActivity.refreshLabelsOnly(SpaceCleanActivity.this));
                                            }
                                        }

                                        @Override
                                        public void onComplete() {
                                            // The final total is saved under the scanned-size key
                                            // before the labels are refreshed for the last time.
                                            KeyValueStore.factory.create(StorageKeys.storeName).putLong(StorageKeys.scannedSizeKey, totalSize);
                                            // refreshAndCheck runs on the main handler; it redraws
                                            // the labels, lowers pendingScans and, at zero, starts
                                            // the final progress animation.
                                            handler.post(() -> SpaceCleanActivity.refreshAndCheck(SpaceCleanActivity.this));
                                            // Integer division gives whole seconds, so 15,400 ms
                                            // becomes 15 and falls into the third bucket (at most
                                            // 20); the buckets are at most 1, 10, 20 and 100
                                            // seconds, then anything longer.
                                            long deltaTime = (System.currentTimeMillis() - startTime) / 1000;
                                            String timeRank;
                                            if (deltaTime <= 1) {
                                                timeRank = Strings.decrypt("");
                                            } else if (deltaTime <= 10) {
                                                timeRank = Strings.decrypt("");
                                            } else if (deltaTime <= 20) {
                                                timeRank = Strings.decrypt("");
                                            } else if (deltaTime <= 100) {
                                                timeRank = Strings.decrypt("");
                                            } else {
                                                timeRank = Strings.decrypt("");
                                            }
                                            Analytics.logEvent(Strings.decrypt(""), Strings.decrypt(""), timeRank);
                                        }
                                    };
                                    // A job is created only when the controller has not been
                                    // stopped and holds no job; otherwise this call starts no
                                    // scan.
                                    if (!scanController2.stopped && scanController2.callback == null) {
                                        CleanTask scanTask = new CleanTask();
                                        final CleanTask cleanTask = scanTask;
                                        // The action runs the scan with this task and listener; it
                                        // is passed both to the job and to the runner that
                                        // attaches it to the service.
                                        Runnable action = () -> ScanController.runScan(scanController2, cleanTask, scanListener);
                                        ScanJob scanJob = new ScanJob(scanController2, scanTask, scanListener, action);
                                        // Storing the job in callback marks the controller as busy
                                        // for the guard above and lets onDestroy take it back out.
                                        scanController2.callback = scanJob;
                                        ScanTaskRunner taskRunner = new ScanTaskRunner(action, scanJob);
                                        Preconditions.checkParameterIsNotNull(taskRunner, Strings.decrypt(""));
                                        ICleanService cleanService = CleanServiceHolder.service;
                                        if (cleanService != null) {
                                            // A connected service is used at once; otherwise the
                                            // service is bound with BIND_AUTO_CREATE (flag 1) and
                                            // the runner is handed over through the connector.
                                            taskRunner.attachTo(cleanService);
                                        } else {
                                            // Not connected yet: bind to the clean service first
                                            ServiceConnector connector = new ServiceConnector(taskRunner);
                                            Context context = App.context;
                                            Preconditions.checkNotNullExpressionValue(context, Strings.decrypt(""));
                                            Intent intent = new Intent(context, CleanService.class);
                                            Context bindContext = App.context;
                                            Preconditions.checkNotNullExpressionValue(bindContext, Strings.decrypt(""));
                                            bindContext.bindService(intent, new ServiceConnectionHandler(connector), 1);
                                        }
                                        // After 60,000 ms (one minute) the action is cancelled
                                        // through the controller; onDestroy clears this pending
                                        // post along with the rest of the handler's queue.
                                        scanController2.handler.postDelayed(() -> ScanController.cancel(action), 60000);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    public final void updateSizeLabels() {
        // The formatted size is split on spaces, with the first piece as the number and the second
        // as the unit, so "1.5 GB" shows "1.5" and "GB"; the formatter's output must hold at least
        // two space-separated pieces.
        String value = FileSizeFormatter.INSTANCE.formatFileSize(totalSize, true);
        List list = StringUtils.split(value, new String[]{" "}, false, 0, 6);
        TextView textView = sizeLabel;
        if (textView == null) {
            Preconditions.throwUninitialized(Strings.decrypt(""));
        } else {
            textView.setText((CharSequence) list.get(0));
            TextView textView2 = unitLabel;
            if (textView2 == null) {
                Preconditions.throwUninitialized(Strings.decrypt(""));
            } else {
                textView2.setText((CharSequence) list.get(1));
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Preconditions.checkParameterIsNotNull(permissions, Strings.decrypt(""));
        Preconditions.checkParameterIsNotNull(grantResults, Strings.decrypt(""));
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (int i = 0; i < permissions.length; i++) {
            if (Preconditions.areEqual(Strings.decrypt(""), permissions[i]) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                startScan();
                return;
            }
        }
    }

    static {
        Strings.decrypt("");
    }

    /**
     * Posted once per finished scan; the step after the label refresh decrements pendingScans, and
     * only the decrement that reaches zero updates the progress view.
     */
    public static final void refreshAndCheck(SpaceCleanActivity activity) {
        SpaceCleanActivity.refreshLabelsOnly(activity);
        --activity.pendingScans;
        if (activity.pendingScans == 0) {
            ProgressView progressView = activity.progressView;
            if (progressView == null) {
                Preconditions.throwUninitialized(Strings.decrypt(""));
                return;
            }
            // Progress is the free share of storage as a whole percent, truncated by the int cast:
            // 48 used of 64 gives 100 × (1 − 0.75) = 25. The ScanCompleteAction is given to the
            // view with the animate flag set to true.
            progressView.setProgress((int)(100.0f * (1.0f - (float)StorageStats.getUsedBytes() / (float)StorageStats.getTotalBytes())), true, new ScanCompleteAction(activity));
        }
    }

    /**
     * Thin wrapper so the label refresh can be posted as a lambda to the handler during scanning.
     */
    public static final void refreshLabelsOnly(SpaceCleanActivity activity) {
        activity.updateSizeLabels();
    }
}
