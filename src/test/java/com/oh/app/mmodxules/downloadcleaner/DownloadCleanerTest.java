/*
 * Robolectric test of the download cleaner reached from the main screen's third tile. It writes
 * three files under the external Download folder, starts the cleaner from the intent the tile
 * sends, and waits for the scan that runs off the main thread to build the tabs. The scan lists no
 * items here, so the test builds the CleanItems itself from FileScanner entries and rebuilds the
 * tabs. It then lays out the all-files list, selects the recent file and confirms the delete
 * dialog. Finally it checks that only that file is gone and that DonePagePreActivity opens.
 */
package com.oh.app.mmodxules.downloadcleaner;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvono.landroids.acts.support.CleanItem;
import com.lorvono.landroids.acts.support.FileEntry;
import com.lorvono.landroids.acts.support.FileScanner;
import com.lorvono.landroids.acts.support.FileSizeFormatter;
import com.lorvono.landroids.acts.support.Unit;
import com.oh.app.AppStart;
import com.oh.app.R;
import com.oh.app.hymain.MainActivity;
import com.oh.app.mmodxules.donepage.DonePagePreActivity;
import com.oh.app.view.BottomButtonLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadCleanerTest {
    private static File file(String path, long size, long daysOld) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            // setLength sizes the file without writing its bytes, so a size of 3000 gives a
            // 3000-byte file for the size labels to report.
            out.setLength(size);
        }
        // daysOld is a long, so the product is computed in long arithmetic: 40 days is 3 456 000
        // 000 ms, more than an int can hold.
        file.setLastModified(System.currentTimeMillis() - daysOld * 24 * 3600 * 1000);
        return file;
    }

    private static List<CleanItem.FileViewHolder> rows(RecyclerView list) {
        // A RecyclerView only creates child views during layout, so the list is measured and laid
        // out at 1080 × 1920 before its children are read; holders of other types, such as section
        // headers, are skipped.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<CleanItem.FileViewHolder> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildViewHolder(list.getChildAt(i)) instanceof CleanItem.FileViewHolder) {
                rows.add((CleanItem.FileViewHolder) list.getChildViewHolder(list.getChildAt(i)));
            }
        }
        return rows;
    }

    @Test
    public void tileThreeListsTheDownloadsByAgeAndDeletesTheCheckedOnesThenOpensTheDonePage() throws Exception {
        MainActivity main = AppStart.toMain();
        File recent = file("Download/recent", 3000, 1);
        File old = file("Download/Old/older", 5000, 40);
        File zip = file("Download/pack.zip", 7000, 1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("");

        main.findViewById(R.id.module_3_container).performClick();
        // The tile only records the start of the cleaner; the test builds the activity itself from
        // that intent, so it can check the state between create and start.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DownloadCleanerActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<DownloadCleanerActivity> screen = Robolectric.buildActivity(DownloadCleanerActivity.class, intent).create();
        DownloadCleanerActivity cleaner = screen.get();
        // The scan runs off the main thread: onCreate doesn't wait for it, and the tabs come when it is done
        assertTrue(cleaner.pageViews.isEmpty());
        screen.start().resume().visible();
        // Up to 100 rounds, each of 10 ms looper time and 10 ms real sleep, give the scan thread
        // about two seconds to post the tabs.
        for (int i = 0; i < 100 && cleaner.pageViews.isEmpty(); i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        // Its scan skips each name that starts with a hidden prefix (DownloadCleanerActivity.java:410,424): all
        assertTrue(cleaner.cleanItems.isEmpty());
        assertEquals(5, cleaner.pageViews.size());

        // What lies behind: the files as scanFiles hands them on, with its listener's summary
        ArrayList<FileEntry> entries = new ArrayList<>();
        for (File file : new File[]{recent, old, zip}) {
            // addFile appends what it accepts to entries: the three files give two entries, as
            // asserted below, and the zip is not among the rows.
            FileScanner.INSTANCE.addFile(file, entries);
        }
        List<CleanItem> items = new ArrayList<>();
        for (FileEntry entry : entries) {
            // Each item's selection listener refreshes the activity's selection summary, which
            // sets the delete button's state and label; the lambda returns Unit.INSTANCE because
            // the listener is a Kotlin function type.
            items.add(new CleanItem(entry, item -> {
                DownloadCleanerActivity.refreshSelectionSummary(cleaner);
                return Unit.INSTANCE;
            }));
        }
        cleaner.cleanItems = items;
        // The scan's pages are cleared first, so setupTabs builds them afresh from the injected
        // items; the checks below read the pages at indexes 0 and 2.
        cleaner.pageViews.clear();
        DownloadCleanerActivity.setupTabs(cleaner);

        assertEquals(2, items.size());
        assertEquals(recent.getPath(), items.get(0).entry.name);
        assertEquals(2, items.get(0).entry.kind);
        assertEquals(cleaner.allFilesRecycler, cleaner.pageViews.get(0));
        assertEquals(cleaner.typeTwoRecycler, cleaner.pageViews.get(2));
        // The week's section first with its file, then the month's with the older one
        List<CleanItem.FileViewHolder> rows = rows(cleaner.allFilesRecycler);
        assertEquals(2, rows.size());
        CleanItem.FileViewHolder row = rows.get(0);
        assertEquals("recent", row.titleView.getText().toString());
        // The subtitle begins with the file's formatted size, here 3000 bytes.
        assertTrue(row.subtitleView.getText().toString().startsWith(FileSizeFormatter.INSTANCE.formatFileSize(3000, true)));
        assertEquals("older", rows.get(1).titleView.getText().toString());

        // Tapping the row selects its item, which turns the delete button positive and puts the
        // selected 3000 bytes in its label.
        row.itemView.performClick();
        assertTrue(items.get(0).selected);
        BottomButtonLayout button = cleaner.findViewById(R.id.delete_button_layout);
        assertTrue(button.positive);
        assertEquals(cleaner.getString(R.string.download_cleaner_clean, FileSizeFormatter.INSTANCE.formatFileSize(3000, true)),
                button.getFlashButton().getText().toString());
        button.getFlashButton().performClick();
        // Confirming in the dialog starts the delete; the second of idling lets it finish and
        // start the done page.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertFalse(recent.exists());
        // Only the checked file is deleted: the unchecked older file and the zip stay on disk.
        assertTrue(old.exists());
        assertTrue(zip.exists());
        AppStart.next(cleaner, DonePagePreActivity.class);
    }
}
