/*
 * Scans the download folders on a background thread, groups the files by kind and by age into five
 * ViewPager tabs, and lets the user select files and delete them. scanFiles builds the cleanItems
 * list, and setupTabs then builds one page per tab through buildGroupedList. Each CleanItem
 * carries a listener that refreshes the affected adapters and the bottom button total through
 * refreshSelectionSummary. The delete button opens a confirmation dialog, and deleteSelectedFiles
 * then opens the done page. Storage permissions are checked first, and scanning starts only once
 * getMissingPermissions returns an empty array.
 */
package com.oh.app.mmodxules.downloadcleaner;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lorvono.landroids.acts.support.DoneParamHelper;
import androidx.appcompat.app.AlertDialog;
import com.lorvono.landroids.acts.support.AppExecutors;
import com.lorvono.landroids.acts.support.Analytics;
import com.lorvono.landroids.acts.support.BaseActivity;
import com.lorvono.landroids.acts.support.CleanItem;
import com.lorvono.landroids.acts.support.DrawableUtils;
import com.lorvono.landroids.acts.support.FileEntry;
import com.lorvono.landroids.acts.support.FileScanner;
import com.lorvono.landroids.acts.support.FileSizeFormatter;
import com.lorvono.landroids.acts.support.Function0;
import com.lorvono.landroids.acts.support.Function1;
import com.lorvono.landroids.acts.support.ItemAdapter;
import com.lorvono.landroids.acts.support.Lambda;
import com.lorvono.landroids.acts.support.PageViewsAdapter;
import com.lorvono.landroids.acts.support.PermissionChecker2;
import com.lorvono.landroids.acts.support.PermissionUtils;
import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.RefreshAdaptersAction;
import com.lorvono.landroids.acts.support.Section;
import com.lorvono.landroids.acts.support.StatusBarHelper;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.lorvono.landroids.acts.support.StringFormatter;
import com.lorvono.landroids.acts.support.StringUtils;
import com.lorvono.landroids.acts.support.UiUtils;
import com.lorvono.landroids.acts.support.Unit;
import com.google.android.material.tabs.TabLayout;
import com.oh.app.R;
import com.oh.app.mmodxules.donepage.DonePageUtils;
import com.oh.app.view.BottomButtonLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;

public final class DownloadCleanerActivity extends BaseActivity {
    /**
     * Each recycler is assigned by setupTabs and stays null when its category has no files,
     * because buildGroupedList then returns null; the selection listener checks for null before
     * refreshing.
     */
    public RecyclerView typeTwoRecycler;
    public RecyclerView typeFiveSixRecycler;
    public RecyclerView typeOneRecycler;
    public RecyclerView allFilesRecycler;
    public RecyclerView typeFourRecycler;
    /**
     * Holds exactly one view per tab, in tab order: either an empty-state page or a recycler. The
     * pager adapter reads this list, so its order must match the tab indices used in setupTabs.
     */
    public final ArrayList<View> pageViews = new ArrayList<>();
    /**
     * Replaced as a whole on the UI thread after each scan; all tab lists are filtered from this
     * one list, so a selection made in one tab shows in every tab that holds the same item.
     */
    public List<CleanItem> cleanItems = new ArrayList<>();

    /**
     * Sums the recorded sizes of the selected items. For example, two selected items of 1000 and
     * 2500 bytes give 3500, which is formatted into the button label. The button is marked
     * positive only when the total is above zero.
     */
    public static final void refreshSelectionSummary(DownloadCleanerActivity activity) {
        long selectedSize = 0L;
        for (CleanItem cleanItem : activity.cleanItems) {
            if (cleanItem.selected) {
                selectedSize += cleanItem.entry.size;
            }
        }
        BottomButtonLayout bottomButtonLayout = activity.findViewById(R.id.delete_button_layout);
        bottomButtonLayout.setPositive(selectedSize > 0);
        String sizeStr = FileSizeFormatter.INSTANCE.formatFileSize(selectedSize, true);
        String text = activity.getString(R.string.download_cleaner_clean, sizeStr);
        bottomButtonLayout.getFlashButton().setText(text);
    }


    /**
     * Must run on the UI thread after cleanItems is set and pageViews is cleared, because every
     * buildGroupedList call appends one page. The five calls must stay in the same order as the
     * tab indices 0 to 4.
     */
    public static final void setupTabs(final DownloadCleanerActivity activity) {
        Preconditions.checkNotNullParameter(activity, StringDecryptor.decrypt(""));

        // One action object is shared as the sync listener by every section in every tab.
        RefreshAdaptersAction refreshAdaptersAction = new RefreshAdaptersAction(activity);
        ViewPager viewPager = activity.findViewById(R.id.view_pager);
        // Index 0 shows every scanned item, including kinds such as 3 that no other tab shows.
        activity.allFilesRecycler = buildGroupedList(activity, viewPager, refreshAdaptersAction, activity.cleanItems); // idx 0

        // idx 1
        List<CleanItem> typeOneList = new ArrayList<>();

        for (CleanItem cleanItem : activity.cleanItems) {
            if (cleanItem.entry.kind == 1) {
                typeOneList.add(cleanItem);
            }
        }

        activity.typeOneRecycler = buildGroupedList(activity, viewPager, refreshAdaptersAction, typeOneList);

        // idx 2
        ArrayList<CleanItem> typeTwoList = new ArrayList<>();

        for (CleanItem cleanItem : activity.cleanItems) {
            if (cleanItem.entry.kind == 2) {
                typeTwoList.add(cleanItem);
            }
        }

        activity.typeTwoRecycler = buildGroupedList(activity, viewPager, refreshAdaptersAction, typeTwoList); // idx 2


        // idx 3
        ArrayList<CleanItem> typeFiveSixList = new ArrayList<>();

        for (CleanItem cleanItem : activity.cleanItems) {
            // Kinds 5 and 6 share tab 3, so an item of either kind appears here and in the
            // all-files tab.
            if (cleanItem.entry.kind == 6 || cleanItem.entry.kind == 5) {
                typeFiveSixList.add(cleanItem);
            }
        }

        activity.typeFiveSixRecycler = buildGroupedList(activity, viewPager, refreshAdaptersAction, typeFiveSixList); // idx 3

        // Kind 4 goes to index 4, after the combined 5 and 6 tab, so the tab order does not follow
        // the kind numbers.
        ArrayList<CleanItem> typeFourList = new ArrayList<>();

        for (CleanItem cleanItem : activity.cleanItems) {
            if (cleanItem.entry.kind == 4) {
                typeFourList.add(cleanItem);
            }
        }

        activity.typeFourRecycler = buildGroupedList(activity, viewPager, refreshAdaptersAction, typeFourList); // idx 4

        // The tabs are created from this adapter's pages, so the tab count equals the size of
        // pageViews, which is five here.
        viewPager.setAdapter(new PageViewsAdapter(activity.pageViews));
        TabLayout tabLayout = activity.findViewById(R.id.tab_layout);
        // Unselected tab text uses the translucent white and the selected tab uses solid white.
        tabLayout.setTabTextColors(
                PermissionChecker2.getColor(tabLayout.getContext(), R.color.white_72_transparent),
                PermissionChecker2.getColor(tabLayout.getContext(), R.color.white_color)
        );
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSelectedTabIndicatorColor(PermissionChecker2.getColor(tabLayout.getContext(), R.color.white_color));

        // The index is advanced before the switch, so the continue in the default case cannot loop
        // forever on tabs beyond index 4.
        int tabCount = tabLayout.getTabCount();
        int idx = 0;

        while (idx < tabCount) {
            int currentIdx = idx++;
            TabLayout.Tab tab = tabLayout.getTabAt(currentIdx);

            if (tab != null) {
                String title;
                switch (currentIdx) {
                    case 0:
                        title = "";
                        break;
                    case 1:
                        title = "";
                        break;
                    case 2:
                        title = "";
                        break;
                    case 3:
                        title = "";
                        break;
                    case 4:
                        title = "";
                        break;
                    default:
                        continue;
                }

                // Titles are set after setupWithViewPager, which replaces any tab text when it
                // builds the tabs.
                tab.setText(StringDecryptor.decrypt(title));
            }
        }
    }

    /**
     * The list is the selection captured when the dialog was built, not the current one. The view
     * argument is unused.
     */
    public static final void deleteSelectedFiles(final List list, final DownloadCleanerActivity activity, final View view) {
        Preconditions.checkNotNullParameter(list, StringDecryptor.decrypt(""));
        Preconditions.checkNotNullParameter(activity, StringDecryptor.decrypt(""));
        long releasedSpace = 0L;
        Iterator iterator = list.iterator();

        while (iterator.hasNext()) {
            CleanItem cleanItem = (CleanItem) iterator.next();
            // The entry name is used directly as the file path.
            File targetFile = new File(cleanItem.entry.name);

            // Only files that existed and were actually removed add to the total, and the size
            // added is the one recorded at scan time, not a fresh file length.
            if (targetFile.exists() && targetFile.delete()) {
                releasedSpace += cleanItem.entry.size;
            }
        }

        // The dialog is dismissed before the done page starts; cleanItems is not changed here, so
        // the lists still show the deleted items until a rescan.
        activity.dismissDialog();
        DonePageUtils.DoneParam donePageParam = new DonePageUtils.DoneParam();
        String title = activity.getString(R.string.download_cleaner_title);
        Preconditions.checkNotNullExpressionValue(title, StringDecryptor.decrypt(""));
        donePageParam.setTitle(title);
        donePageParam.size = releasedSpace;
        String cleanedLabel = activity.getString(R.string.download_cleaner_cleaned);
        DoneParamHelper.applyDesc("", cleanedLabel, donePageParam, cleanedLabel);
        DonePageUtils donePageUtils = DonePageUtils.INSTANCE;
        String decrypt = StringDecryptor.decrypt("");

        if (donePageUtils == null) {
            throw null;
        }

        Preconditions.checkNotNullParameter(activity, StringDecryptor.decrypt(""));
        Preconditions.checkNotNullParameter(donePageParam, StringDecryptor.decrypt(""));
        Preconditions.checkNotNullParameter(decrypt, StringDecryptor.decrypt(""));
        // The done page receives the freed byte count from the loop above, along with the flag
        // true and the code 0.
        donePageUtils.launchPreActivity(activity, donePageParam, decrypt, true, 0);
        Analytics.logEvent(StringDecryptor.decrypt(""), null);
    }

    /**
     * Always appends exactly one view to pageViews, which keeps the pages aligned with the tabs.
     * An empty list adds the empty-state page and returns null, so the caller's recycler field
     * stays null.
     */
    public static final RecyclerView buildGroupedList(final DownloadCleanerActivity activity, final ViewPager viewPager, Function0<Unit> syncListener, List<CleanItem> list) {

        if (list.isEmpty()) {
            View emptyPage = activity.getLayoutInflater().inflate(R.layout.layout_download_cleaner_empty,
                    viewPager, false);
            activity.pageViews.add(emptyPage);
            return null;
        }

        ArrayList<Section<CleanItem>> sections = new ArrayList<>();
        Section<CleanItem> weekSection = new Section<>(activity.getString(R.string.wx_clean_detail_within_a_week), syncListener);
        Section<CleanItem> monthSection = new Section<>(activity.getString(R.string.wx_clean_detail_within_a_month), syncListener);
        Section<CleanItem> sixMonthSection = new Section<>(
                activity.getString(R.string.wx_clean_detail_within_half_a_year),
                syncListener
        );

        Section<CleanItem> olderSection = new Section<>(
                activity.getString(R.string.wx_clean_detail_half_a_year_ago),
                syncListener
        );

        // All four age groups start expanded, so every file is visible without tapping a header.
        weekSection.expanded = true;
        monthSection.expanded = true;
        sixMonthSection.expanded = true;
        olderSection.expanded = true;
        sections.add(weekSection);
        sections.add(monthSection);
        sections.add(sixMonthSection);
        sections.add(olderSection);
        Iterator iterator = list.iterator();

        while (iterator.hasNext()) {
            CleanItem cleanItem = (CleanItem) iterator.next();
            // Age is measured in whole seconds from now. For example, a file modified 10 days ago
            // gives 864000, which is above 604800 (7 days) and not above 2592000 (30 days), so it
            // lands in the month section. 15724800 is 182 days.
            long diffSeconds = (System.currentTimeMillis() - cleanItem.entry.modifiedTime) / 1000;

            // Buckets: up to 7 days, 30 days, 182 days, older
            if (diffSeconds <= 604800) {
                weekSection.addItem(cleanItem);
            } else if (diffSeconds <= 2592000) {
                monthSection.addItem(cleanItem);
            } else if (diffSeconds <= 15724800) {
                sixMonthSection.addItem(cleanItem);
            } else {
                olderSection.addItem(cleanItem);
            }
        }

        // The recycler is created in code rather than inflated, and its item order follows the
        // section order set above.
        RecyclerView recyclerView = new RecyclerView(activity, null);
        ItemAdapter<Section<CleanItem>> itemAdapter = new ItemAdapter<>(sections, null);
        // The adapter is refreshed once after every item has been added, so the rows reflect the
        // final section contents.
        itemAdapter.refresh();
        // The layout is vertical (orientation 1) and not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, 1, false));
        recyclerView.setAdapter(itemAdapter);
        activity.pageViews.add(recyclerView);
        return recyclerView;
    }

    /**
     * Takes a snapshot of the items selected at the moment the button is pressed. The OK handler
     * deletes that snapshot even if the selection changes while the dialog is open.
     */
    public static final void showDeleteConfirmDialog(final DownloadCleanerActivity activity, final View view) {
        Preconditions.checkNotNullParameter(activity, StringDecryptor.decrypt(""));
        Iterable selectedItems = activity.cleanItems;
        ArrayList cleanItemSelected = new ArrayList();
        Iterator iterator = selectedItems.iterator();

        while (iterator.hasNext()) {
            Object next = iterator.next();
            CleanItem item = (CleanItem) next;
            if (item.selected) {
                cleanItemSelected.add(next);
            }
        }


        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_download_cleaner_delete, null);
        TextView confirmMessageTv = dialogView.findViewById(R.id.title_label);
        String targetString = activity.getString(R.string.download_cleaner_delete_file, Integer.valueOf(cleanItemSelected.size()));
        SpannableString spannableString = new SpannableString(targetString);
        // The span starts at character index 2 and covers as many characters as the count has
        // digits; for example, 12 selected items give the range 2 to 4. This relies on the count
        // sitting at index 2 of the formatted string.
        UiUtils.Ext.applySpan(spannableString, 2, String.valueOf(cleanItemSelected.size()).length() + 2);
        confirmMessageTv.setText(spannableString);
        dialogView.findViewById(R.id.ok_button).setOnClickListener(it -> deleteSelectedFiles(cleanItemSelected, activity, it));
        dialogView.findViewById(R.id.cancel_button).setOnClickListener(it -> cancelDeleteDialog(activity, it));
        Preconditions.checkNotNullExpressionValue(dialogView, StringDecryptor.decrypt(""));
        activity.showDialog(dialogView);
        Analytics.logEvent(StringDecryptor.decrypt(""), null);
    }


    /**
     * Any returning result, whatever its code, triggers a full rescan, which rebuilds cleanItems
     * and every tab.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        scanFiles();
        Analytics.logEvent(StringDecryptor.decrypt(""), null);
    }

    /**
     * Pads the root view by the status bar height, because the status bar is made transparent and
     * the content would otherwise sit under it.
     */
    @Override
    @SuppressLint({"InflateParams"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloadcleaner);
        StatusBarHelper statusBarHelper = StatusBarHelper.from(this);
        statusBarHelper.makeStatusBarTransparent();
        statusBarHelper.addDimOverlay();
        ((ViewGroup) findViewById(R.id.root_view)).setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        ((BottomButtonLayout) findViewById(R.id.delete_button_layout)).getFlashButton().setOnClickListener(it -> showDeleteConfirmDialog(this, it));
        // Scanning starts right away only when no permission is missing; otherwise
        // onRequestPermissionsResult decides what happens next.
        String[] missingPermission = FileScanner.INSTANCE.getMissingPermissions(this);
        boolean hasMissingPermission = !(missingPermission.length == 0);

        if (hasMissingPermission) {
            ActivityCompat.requestPermissions(this, missingPermission, 0);
        } else {
            scanFiles();
        }

    }

    /**
     * Can be called again: each call replaces cleanItems and rebuilds the pages, so the listener
     * created here belongs only to the items of this scan.
     */
    public final void scanFiles() {
        ExecutorService executor = AppExecutors.backgroundExecutor;

        // Refreshes the adapters showing the changed item and the bottom button summary
        final class SelectionChangeListener extends Lambda implements Function1<CleanItem, Unit> {

            SelectionChangeListener() {
                super(1);
            }

            /**
             * Always refreshes the all-files tab, then only the one category tab matching the
             * item's kind; kinds with no case, such as 3, refresh only the all-files tab.
             */
            @Override
            public Unit invoke(CleanItem cleanItem) {
                Preconditions.checkNotNullParameter(cleanItem, StringDecryptor.decrypt(""));

                if (allFilesRecycler != null) {
                    RecyclerView.Adapter adapter = allFilesRecycler.getAdapter();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }

                switch (cleanItem.entry.kind) {
                    case 1:

                        if (typeOneRecycler != null) {
                            RecyclerView.Adapter adapter2 = typeOneRecycler.getAdapter();
                            if (adapter2 != null) {
                                adapter2.notifyDataSetChanged();
                            }
                        }
                        break;
                    case 2:
                        if (typeTwoRecycler != null) {
                            RecyclerView.Adapter adapter3 = typeTwoRecycler.getAdapter();

                            if (adapter3 != null) {
                                adapter3.notifyDataSetChanged();
                            }
                        }
                        break;
                    case 4:
                        if (typeFourRecycler != null) {
                            RecyclerView.Adapter adapter4 = typeFourRecycler.getAdapter();
                            if (adapter4 != null) {
                                adapter4.notifyDataSetChanged();
                            }
                        }
                        break;
                    case 5:
                    case 6:
                        if (typeFiveSixRecycler != null) {
                            RecyclerView.Adapter adapter5 = typeFiveSixRecycler.getAdapter();
                            if (adapter5 != null) {
                                adapter5.notifyDataSetChanged();
                            }
                        }
                        break;
                }

                // The button total is recomputed from all of cleanItems, not only from the changed
                // item.
                refreshSelectionSummary(DownloadCleanerActivity.this);
                return Unit.INSTANCE;
            }
        }

        SelectionChangeListener selectionChangeListener = new SelectionChangeListener();
        // The file walk runs off the UI thread; only the final assignment and the page rebuild go
        // back to the UI thread.
        executor.execute(() -> {
            ArrayList<FileEntry> entries = new ArrayList<>();

            // Collects files from each scan directory and from its direct subdirectories,
            // skipping names that start with the excluded prefix
            for (String dirPath : FileScanner.scanRoots) {
                File dir = new File(dirPath);
                // Missing roots and roots that are not directories are skipped silently.
                if (dir.exists() && dir.isDirectory()) {
                    File[] children = dir.listFiles();
                    // listFiles returns null on an I/O error or when access is denied, and that
                    // root is then skipped.
                    if (children == null) {
                        continue;
                    }
                    ArrayList<File> includedChildren = new ArrayList<>();
                    for (File child : children) {
                        String childName = child.getName();
                        if (!StringUtils.startsWith(childName, StringDecryptor.decrypt(""), false, 2)) {
                            includedChildren.add(child);
                        }
                    }
                    // The walk goes two levels deep: files directly in the root, plus files
                    // directly inside each of its subdirectories. Deeper folders are not entered.
                    for (File child : includedChildren) {
                        if (child.isDirectory()) {
                            File[] subFiles = child.listFiles();
                            if (subFiles == null) {
                                continue;
                            }
                            ArrayList<File> includedFiles = new ArrayList<>();
                            for (File subFile : subFiles) {
                                // Only plain files are kept at the second level, so nested
                                // directories are dropped rather than walked.
                                if (subFile.isFile()) {
                                    String subFileName = subFile.getName();
                                    if (!StringUtils.startsWith(subFileName, StringDecryptor.decrypt(""), false, 2)) {
                                        includedFiles.add(subFile);
                                    }
                                }
                            }
                            for (File includedFile : includedFiles) {
                                FileScanner.INSTANCE.addFile(includedFile, entries);
                            }
                            // Skips the addFile call below, so a subdirectory is never itself
                            // passed in as an entry.
                            continue;
                        }
                        FileScanner.INSTANCE.addFile(child, entries);
                    }
                }
            }

            // The capacity is only a size hint for the list; every entry is wrapped in a CleanItem
            // that shares the one selection listener.
            ArrayList<CleanItem> items = new ArrayList<>(UiUtils.Ext.collectionSizeOrDefault(entries, 10));
            for (FileEntry fileEntry : entries) {
                items.add(new CleanItem(fileEntry, selectionChangeListener));
            }
            // The pager keeps its items and pages until the new ones replace them
            runOnUiThread(() -> {
                // The order matters: pageViews must be cleared before setupTabs, because
                // buildGroupedList appends pages and leftover ones would shift the tab alignment.
                cleanItems = items;
                this.pageViews.clear();
                setupTabs(this);
            });
        });
    }

    /**
     * Builds a cancelable dialog with the custom style and passes it to applyDialogStyle.
     */
    public final void showDialog(View dialogView) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, R.style.custom_dialog);
        dialogBuilder.setView(dialogView);
        dialogBuilder.setCancelable(true);

        Dialog dialog = dialogBuilder.create();
        Preconditions.checkNotNullExpressionValue(dialog, StringDecryptor.decrypt(""));
        applyDialogStyle(dialog);

        Window dialogWindow = dialog.getWindow();

        if (dialogWindow != null) {
            // The width is the screen width minus 48 dp, and the height -2 is WRAP_CONTENT. The
            // window size is set only if the dialog has a window.
            dialogWindow.setLayout(DrawableUtils.getScreenWidth() - UiUtils.Ext.dpToPx(48), -2);
        }

    }

    public static final void cancelDeleteDialog(final DownloadCleanerActivity activity, final View view) {
        Preconditions.checkNotNullParameter(activity, StringDecryptor.decrypt(""));
        activity.dismissDialog();
    }

    public static final void cancelPermissionDialog(final DownloadCleanerActivity activity, final View view) {
        Preconditions.checkNotNullParameter(activity, StringDecryptor.decrypt(""));
        activity.dismissDialog();
    }

    /**
     * Checks the permissions again when OK is pressed, since the user may have granted them in the
     * meantime. If they are all granted, it scans and closes the dialog.
     */
    public static final void onPermissionRequestConfirmed(final DownloadCleanerActivity activity, final String[] missingPermission, final View view) {
        Preconditions.checkNotNullParameter(activity, StringDecryptor.decrypt(""));
        Preconditions.checkNotNullParameter(missingPermission, StringDecryptor.decrypt(""));

        boolean hasMissingPermission = !(FileScanner.INSTANCE.getMissingPermissions(activity).length == 0);

        if (hasMissingPermission) {
            // Only the first missing permission is checked for rationale, and the result is taken
            // to stand for all of them.
            boolean shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, missingPermission[0]);
            // When no rationale should be shown, the app settings are opened and the method
            // returns before dismissing, so the permission dialog stays up underneath.
            if (!shouldShowRationale) {
                PermissionUtils.openPermissionSettings(activity);
                return;
            }
            // Asks again with request code 0, which leads back to onRequestPermissionsResult.
            ActivityCompat.requestPermissions(activity, missingPermission, 0);
        } else {
            activity.scanFiles();
        }

        activity.dismissDialog();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = StringFormatter.resolveItemId("", item);

        // The toolbar home button closes the activity, and super is still called afterwards.
        if (itemId == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    @SuppressLint({"InflateParams"})
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The request code and the grant results are not used to decide anything; the current
        // permission state is queried again instead.
        Preconditions.checkNotNullParameter(permissions, StringDecryptor.decrypt(""));
        Preconditions.checkNotNullParameter(grantResults, StringDecryptor.decrypt(""));
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        String[] missingPermission = FileScanner.INSTANCE.getMissingPermissions(this);
        boolean hasMissingPermission = !(missingPermission.length == 0);

        // If any permission is still missing, an explanation dialog is shown whose OK button
        // retries through onPermissionRequestConfirmed; otherwise scanning starts.
        if (hasMissingPermission) {
            View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_download_cleaner_request_permission, null);

            dialogView.findViewById(R.id.ok_button).setOnClickListener(it -> onPermissionRequestConfirmed(this, missingPermission, it));
            dialogView.findViewById(R.id.cancel_button).setOnClickListener(it -> cancelPermissionDialog(this, it));

            Preconditions.checkNotNullExpressionValue(dialogView, StringDecryptor.decrypt(""));
            showDialog(dialogView);
        } else {
            scanFiles();
        }

    }
}
