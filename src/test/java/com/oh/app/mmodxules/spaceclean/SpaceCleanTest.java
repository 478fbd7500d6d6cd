/*
 * Robolectric test of the space clean scan opened from main screen tile one. Files of known sizes
 * are written under external storage and scanned through a real service binding, and each category
 * must end up holding just its own file with the right sizes. The activity is built without being
 * created, so the test fills in the categories, adapter and labels the scan writes to. It then
 * starts the scan, polls the looper until the pending count falls to one, and runs
 * ScanCompleteAction itself. Finally the adapter is laid out in a bare RecyclerView to check the
 * text on the category rows.
 */
package com.oh.app.mmodxules.spaceclean;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvono.landroids.acts.support.CleanServiceHolder;
import com.lorvono.landroids.acts.support.FileCategory;
import com.lorvono.landroids.acts.support.FileSizeFormatter;
import com.lorvono.landroids.acts.support.ItemAdapter;
import com.lorvono.landroids.acts.support.KeyValueStore;
import com.lorvono.landroids.acts.support.MediaCategory;
import com.lorvono.landroids.acts.support.ScanCompleteAction;
import com.lorvono.landroids.acts.support.ScanResults;
import com.lorvono.landroids.acts.support.StorageKeys;
import com.oh.app.AppStart;
import com.oh.app.R;
import com.oh.app.hymain.MainActivity;
import com.oh.clean.data.FileTypeInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.attribute.FileTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SpaceCleanTest {
    @After
    public void tearDown() {
        // Cleared after each test so the real-service setting turned on in the test does not stay
        // set in the JVM for other tests.
        System.clearProperty("robolectric.bindRealServices");
    }

    /**
     * setLength gives a file of exactly the given byte count without writing data, so the scan
     * sees sizes such as 3000 or 9000 as written.
     */
    private static File file(String path, long size) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(size);
        }
        return file;
    }

    /**
     * Collects each scanned file's path in order, for comparison with a category's expected list.
     */
    private static List<String> paths(List<FileTypeInfo> files) {
        List<String> paths = new ArrayList<>();
        for (FileTypeInfo file : files) {
            paths.add(file.path);
        }
        return paths;
    }

    @Test
    public void tileOneScansStorageIntoItsCategoriesWithTheirSizes() throws Exception {
        // Lets service binding reach the real service, and the held service is set to null before
        // the main activity starts.
        System.setProperty("robolectric.bindRealServices", "true");
        CleanServiceHolder.service = null;
        MainActivity main = AppStart.toMain();
        File film = file("Movies/film.mp4", 3000);
        File photo = file("DCIM/photo.jpg", 5000);
        File song = file("Music/song.mp3", 7000);
        File report = file("Documents/report.pdf", 9000);
        File unused = file("Download/unused.bin", 1000);
        // An old last-access time marks only this file for the infrequent-used category; the other
        // four keep their fresh times.
        Files.setAttribute(unused.toPath(), "lastAccessTime", FileTime.fromMillis(1_500_000_000_000L));

        // Tile one starts SpaceCleanActivity; the test reads the started intent and builds the
        // activity from it itself.
        main.findViewById(R.id.module_1_container).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(SpaceCleanActivity.class.getName(), started.getComponent().getClassName());
        // Its onCreate stops at the layout's ProgressView, which parses a hidden colour (ProgressView.java:57);
        // the categories and list that it sets up before its scan:
        SpaceCleanActivity space = Robolectric.buildActivity(SpaceCleanActivity.class, started).get();
        // Video and picture are media categories and the other three are file categories, each
        // given its title, icon and description strings.
        space.videoCategory = new MediaCategory(space, space.getString(R.string.space_clean_video),
                R.drawable.svg_space_home_video, space.getString(R.string.space_description_for_video));
        space.pictureCategory = new MediaCategory(space, space.getString(R.string.space_clean_picture),
                R.drawable.svg_space_home_picture, space.getString(R.string.space_description_for_image));
        space.audioCategory = new FileCategory(space, space.getString(R.string.space_clean_audio),
                R.drawable.svg_space_home_audio, space.getString(R.string.space_description_for_audio));
        space.documentCategory = new FileCategory(space, space.getString(R.string.space_clean_document),
                R.drawable.svg_space_home_document, space.getString(R.string.space_description_for_document));
        space.infrequentCategory = new FileCategory(space, space.getString(R.string.space_clean_infrequent_used),
                R.drawable.svg_space_home_infrequent_used, space.getString(R.string.space_description_for_infrequent_used));
        // This order is the row order in the list below: video is at position 0 and documents at
        // position 3.
        space.categories.addAll(Arrays.asList(space.videoCategory, space.pictureCategory, space.audioCategory,
                space.documentCategory, space.infrequentCategory));
        space.adapter = new ItemAdapter<>(space.categories, null);
        // Plain labels that receive the formatted total, split into number and unit.
        space.sizeLabel = new TextView(space);
        space.unitLabel = new TextView(space);

        space.startScan();
        // The progress bar's end stays with the ProgressView: ScanCompleteAction runs below as it would
        space.pendingScans++;
        // Opened before waiting so the scanned size stored at the end can be read back.
        KeyValueStore store = KeyValueStore.factory.create(StorageKeys.storeName);
        // Polls up to 500 times, each time sleeping 20 ms and then running 10 ms of the main
        // looper, which is about 10 s of sleep at most. It stops once only the extra count added
        // above remains.
        for (int i = 0; i < 500 && space.pendingScans > 1; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        assertEquals(1, space.pendingScans);
        // Runs the completion step by hand; the assertions below then read the categories, totals,
        // labels and stored size it leaves behind.
        new ScanCompleteAction(space).invoke();

        assertEquals(Arrays.asList(film.getPath()), paths(space.videoCategory.files));
        assertEquals(3000, space.videoCategory.totalSize);
        assertEquals(Arrays.asList(photo.getPath()), paths(space.pictureCategory.files));
        assertEquals(Arrays.asList(song.getPath()), paths(space.audioCategory.files));
        assertEquals(Arrays.asList(report.getPath()), paths(space.documentCategory.files));
        assertEquals(9000, space.documentCategory.getTotalSize());
        assertEquals(Arrays.asList(unused.getPath()), paths(space.infrequentCategory.files));
        // The expected total is summed over ScanResults.foundFiles rather than the five known
        // sizes, so it covers every file the scan found.
        long total = 0;
        for (FileTypeInfo file : ScanResults.foundFiles) {
            total += file.size;
        }
        assertEquals(total, space.totalSize);
        assertEquals(total, store.getLong(StorageKeys.scannedSizeKey, 0));
        // The formatter's output must equal the number label and the unit label joined by one
        // space.
        assertEquals(FileSizeFormatter.INSTANCE.formatFileSize(total, true),
                space.sizeLabel.getText() + " " + space.unitLabel.getText());

        // A standalone list measured at 1080 by 4000 pixels, tall enough for all five category
        // rows to be laid out as children.
        RecyclerView list = new RecyclerView(space);
        list.setLayoutManager(new LinearLayoutManager(space));
        list.setAdapter(space.adapter);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        assertEquals(5, list.getChildCount());
        // Row 0 is the video category, showing 3000 bytes formatted in a visible size view.
        MediaCategory.CategoryViewHolder video = (MediaCategory.CategoryViewHolder) list.getChildViewHolder(list.getChildAt(0));
        assertEquals(FileSizeFormatter.INSTANCE.formatFileSize(3000, true), video.sizeView.getText().toString());
        assertEquals(View.VISIBLE, video.sizeView.getVisibility());
        // Row 3 is the documents category, with its title, a count string formatted for 1 file,
        // and the formatted 9000-byte size.
        FileCategory.CategoryViewHolder documents = (FileCategory.CategoryViewHolder) list.getChildViewHolder(list.getChildAt(3));
        assertEquals(space.getString(R.string.space_clean_document), documents.titleView.getText().toString());
        assertEquals(space.getString(R.string.space_clean_file_count, 1), documents.countView.getText().toString());
        assertEquals(FileSizeFormatter.INSTANCE.formatFileSize(9000, true), documents.sizeView.getText().toString());
    }
}
