/*
 * Robolectric tests for the photo and video cleaner, backed by MediaProvider, an in-memory
 * ContentProvider registered under the MediaStore authority so the app's scans read the rows the
 * tests insert. Helpers write real files of a given size and fill byte, insert matching rows, run
 * MediaScanTask to the end, and poll the main looper until a condition holds. The tests cover the
 * scan's sorting and duplicate grouping, the home screen's counts, deletion into the recycle bin
 * from the similar list, the preview grid and the pager, a home reopened while the scan runs, and
 * the photo manager's hash grouping. AlbumRepository and DuplicateDataStore keep results in static
 * fields, so reset clears them before each test.
 */
package com.oh.app.mmodxules.photovideoclean;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.lorvono.landroids.acts.support.AlbumItem;
import com.lorvono.landroids.acts.support.AlbumRepository;
import com.lorvono.landroids.acts.support.DuplicateDataStore;
import com.lorvono.landroids.acts.support.FileInfo;
import com.lorvono.landroids.acts.support.FileSizeFormatter;
import com.lorvono.landroids.acts.support.FileSortHelper;
import com.lorvono.landroids.acts.support.MediaQuery;
import com.lorvono.landroids.acts.support.MediaScanTask;
import com.lorvono.landroids.acts.support.Photo;
import com.lorvono.landroids.acts.support.PhotoItem;
import com.lorvono.landroids.acts.support.PhotoPreviewLauncher;
import com.lorvono.landroids.acts.support.RecycleBinStore;
import com.lorvono.landroids.acts.support.SelectableItem;
import com.oh.app.AppStart;
import com.oh.app.R;
import com.oh.app.hymain.MainActivity;
import com.oh.app.mmodxules.photomanager.PhotoManagerActivity;
import com.oh.app.mmodxules.recyclebin.RecycleBinActivity;
import com.oh.app.mmodxules.recyclebin.data.RecycleBinInfo;
import com.oh.app.mmodxules.recyclebin.data.RecycleBinItemInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoVideoCleanTest {
    /** The MediaStore's images and videos tables: rows go in through insert and come out through query. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Keyed by uri path; each row holds id, date, path, name and size in that order, which
         * must line up with MediaQuery.FILE_PROJECTION because query copies rows as they are.
         */
        final Map<String, List<Object[]>> tables = new LinkedHashMap<>();
        // Holds the scan's queries until it opens
        static volatile CountDownLatch gate = new CountDownLatch(0);

        @Override
        public boolean onCreate() {
            // Nothing to set up: the tables start empty.
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The id is the table's row count plus one, so the first row of a table gets 1, and
            // the returned uri is the table uri with that id appended.
            List<Object[]> rows = tables.computeIfAbsent(uri.getPath(), path -> new ArrayList<>());
            long id = rows.size() + 1;
            rows.add(new Object[]{id, values.get(MediaQuery.COLUMN_DATE), values.get(MediaQuery.COLUMN_PATH),
                    values.get(MediaQuery.COLUMN_NAME), values.get(MediaQuery.COLUMN_SIZE)});
            return ContentUris.withAppendedId(uri, id);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            try {
                // Waits up to ten seconds on the gate; the default latch has count zero, so
                // queries pass at once unless a test installs a closed one, and the wait's result
                // is ignored.
                gate.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            MatrixCursor cursor = new MatrixCursor(MediaQuery.FILE_PROJECTION);
            // A table with no rows yet gives an empty cursor with the full projection.
            for (Object[] row : tables.getOrDefault(uri.getPath(), new ArrayList<>())) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // The item uri's path without its last segment names the table, e.g. .../media/3 gives
            // .../media; the result is 1 when a row with that id was removed, else 0.
            List<Object[]> rows = tables.get(uri.getPath().substring(0, uri.getPath().lastIndexOf('/')));
            long id = ContentUris.parseId(uri);
            return rows != null && rows.removeIf(row -> (long) row[0] == id) ? 1 : 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Updates change nothing and report no rows.
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    @Before
    public void reset() {
        // Every static result is reset to empty or zero so counts and sizes from one test cannot
        // add to the next.
        AlbumRepository.photos.clear();
        AlbumRepository.videos.clear();
        AlbumRepository.tooLargePhotos.clear();
        AlbumRepository.screenshots.clear();
        AlbumRepository.totalSize = 0;
        AlbumRepository.tooLargePhotoSize = 0;
        AlbumRepository.screenshotSize = 0;
        DuplicateDataStore.photoGroups.clear();
        DuplicateDataStore.photos.clear();
        DuplicateDataStore.selectedFiles.clear();
        DuplicateDataStore.totalSize = 0;
    }

    /**
     * Creates the parent directories and writes size bytes all equal to fill, so equal size and
     * fill give byte-identical files.
     */
    private static File file(String dir, String name, int size, int fill) throws IOException {
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        byte[] bytes = new byte[size];
        Arrays.fill(bytes, (byte) fill);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    /**
     * Writes the file, then inserts a row with its path, name, length and modification time in
     * seconds (lastModified is in milliseconds).
     */
    private static File media(Uri table, String dir, String name, int size, int fill) throws IOException {
        File file = file(dir, name, size, fill);
        ContentValues values = new ContentValues();
        values.put(MediaQuery.COLUMN_PATH, file.getPath());
        values.put(MediaQuery.COLUMN_NAME, name);
        values.put(MediaQuery.COLUMN_SIZE, file.length());
        values.put(MediaQuery.COLUMN_DATE, file.lastModified() / 1000);
        RuntimeEnvironment.getApplication().getContentResolver().insert(table, values);
        return file;
    }

    private static File photo(String dir, String name, int size, int fill) throws IOException {
        return media(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, dir, name, size, fill);
    }

    /**
     * Starts MediaScanTask and blocks the test thread until onComplete, failing if that takes
     * longer than 20 seconds; progress calls are ignored.
     */
    private static void scan() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        new MediaScanTask(new AlbumRepository.ScanListener() {
            @Override
            public void onComplete() {
                done.countDown();
            }

            @Override
            public void onProgress() {
            }
        }).start();
        assertTrue(done.await(20, TimeUnit.SECONDS));
    }

    private static List<String> paths(List<FileInfo> files) {
        List<String> paths = new ArrayList<>();
        for (FileInfo file : files) {
            paths.add(file.path);
        }
        return paths;
    }

    @Test
    public void scanSortsPhotosAndVideosAndGroupsEqualSizeAndContentAsDuplicates() throws Exception {
        AppStart.toMain();
        // Registers the fake provider under the MediaStore authority before any row is inserted.
        Robolectric.buildContentProvider(MediaProvider.class).create(MediaStore.AUTHORITY);
        String camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").getPath();
        // a and b have the same size and content, c the same size with other bytes, d another
        // size.
        File first = photo(camera, "a.jpg", 4000, 1);
        File copy = photo(camera, "b.jpg", 4000, 1);
        File sameSize = photo(camera, "c.jpg", 4000, 2);
        File otherSize = photo(camera, "d.jpg", 3000, 1);
        // One byte over 5 MiB; the scan is expected to file it among the too-large photos.
        File large = photo(camera, "e.jpg", 5 * 1024 * 1024 + 1, 3);
        // A file in the screenshot directory is counted both as a photo and as a screenshot.
        File shot = photo(FileSortHelper.SCREENSHOT_DIR, "s.png", 1500, 4);
        // The video goes into the video table, so it is counted only among the videos.
        File video = media(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, camera, "v.mp4", 9000, 5);

        scan();

        // Six photos: five in the camera directory and one screenshot.
        assertEquals(6, AlbumRepository.photos.size());
        assertEquals(Arrays.asList(video.getPath()), paths(AlbumRepository.videos));
        // Worked: 3 × 4000 + 3000 + 5242881 + 1500 + 9000 = 5268381 bytes, every file of both
        // tables.
        assertEquals(4000 * 3 + 3000 + 5 * 1024 * 1024 + 1 + 1500 + 9000, AlbumRepository.totalSize);
        assertEquals(Arrays.asList(large.getPath()), paths(AlbumRepository.tooLargePhotos));
        assertEquals(Arrays.asList(shot.getPath()), paths(AlbumRepository.screenshots));
        assertEquals(1500, AlbumRepository.screenshotSize);
        // Albums are keyed by directory, one per directory holding photos.
        assertEquals(new HashSet<>(Arrays.asList(camera, FileSortHelper.SCREENSHOT_DIR)),
                AlbumRepository.INSTANCE.getAlbums().keySet());
        // Only a and b match in both size and content, so there is one group.
        assertEquals(1, DuplicateDataStore.photoGroups.size());
        List<String> group = new ArrayList<>();
        for (PhotoItem item : DuplicateDataStore.photoGroups.get(0).items) {
            group.add(item.fileInfo.path);
        }
        assertEquals(new HashSet<>(Arrays.asList(first.getPath(), copy.getPath())), new HashSet<>(group));
        // The duplicate size is one file's 4000 bytes, not the pair's 8000.
        assertEquals(4000, DuplicateDataStore.totalSize);
        assertFalse(group.contains(sameSize.getPath()) || group.contains(otherSize.getPath()));
    }

    /**
     * Polls up to 250 times with a 40 ms sleep and 10 ms of looper time, about ten seconds of real
     * time, then asserts and runs one more looper second so work posted by the last step
     * completes.
     */
    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(40);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        assertTrue(what, done.getAsBoolean());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Forces a 1080×1920 measure and layout so the RecyclerView has children, then returns the
     * index-th holder of the given type among them; holders of other types are skipped and too
     * large an index throws.
     */
    private static <T extends RecyclerView.ViewHolder> T cell(RecyclerView list, Class<T> type, int index) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<T> cells = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            if (type.isInstance(holder)) {
                cells.add(type.cast(holder));
            }
        }
        return cells.get(index);
    }

    /** The main screen on a host that grants what the screens ask for, with an empty MediaStore and bin. */
    private static MainActivity host() {
        MainActivity main = AppStart.toMain();
        // Stores an empty recycle bin so each test starts with no bin entries.
        RecycleBinStore.storage.putParcelable(RecycleBinStore.storageKey, new RecycleBinInfo(new ArrayList<>()));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("");
        // The fake provider replaces any one registered by an earlier call, so the tables start
        // empty.
        Robolectric.buildContentProvider(MediaProvider.class).create(MediaStore.AUTHORITY);
        return main;
    }

    /** The home from tile 2, once its scan has ended. */
    private static PhotoVideoCleanHomeActivity home(MainActivity main) throws InterruptedException {
        // Opens the cleaner's home from the main screen's second module tile.
        main.findViewById(R.id.module_2_container).performClick();
        PhotoVideoCleanHomeActivity home = AppStart.next(main, PhotoVideoCleanHomeActivity.class);
        // The home's dataLoaded flag turns true once its scan result is shown.
        await("the home's scan ended", () -> home.dataLoaded);
        return home;
    }

    @Test
    public void homeCountsThePhotosAndItsSimilarGroupDeletesAllButTheKeptOneIntoTheRecycleBin() throws Exception {
        MainActivity main = host();
        String camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").getPath();
        // a and b are equal, c differs in size and content: three photos and one duplicate pair.
        File first = photo(camera, "a.jpg", 2000, 7);
        File copy = photo(camera, "b.jpg", 2000, 7);
        File other = photo(camera, "c.jpg", 3000, 8);
        PhotoVideoCleanHomeActivity home = home(main);

        // Three photos and no videos.
        assertEquals("3", text(home, R.id.photo_amount_text_view));
        assertEquals("0", text(home, R.id.video_amount_text_view));
        // The duplicate size is one of the pair's 2000 bytes, while the album size is 2000 + 2000
        // + 3000 = 7000.
        assertEquals(FileSizeFormatter.INSTANCE.formatFileSize(2000, true),
                text(home, R.id.duplicate_photo_size_text_view));
        assertEquals(FileSizeFormatter.INSTANCE.formatFileSize(7000, true), text(home, R.id.album_size_text_view));
        assertEquals(View.VISIBLE, home.findViewById(R.id.duplicate_preview_image_2).getVisibility());

        home.findViewById(R.id.album_area).performClick();
        AlbumActivity albums = AppStart.next(home, AlbumActivity.class);
        RecyclerView albumList = albums.findViewById(R.id.album_recycler_view);
        // The first album cell counts all three photos; the second is named after the last
        // directory segment, Camera.
        AlbumItem.AlbumViewHolder all = cell(albumList, AlbumItem.AlbumViewHolder.class, 0);
        assertEquals("3", all.countView.getText().toString());
        assertEquals("Camera", cell(albumList, AlbumItem.AlbumViewHolder.class, 1).titleView.getText().toString());
        all.itemView.performClick();
        // Opening the all-photos album previews all three photos.
        assertEquals(3, AppStart.next(albums, ImagePreviewActivity.class).photos.size());

        home.findViewById(R.id.duplicate_photo_area).performClick();
        DuplicatePhotosActivity similar = AppStart.next(home, DuplicatePhotosActivity.class);
        RecyclerView list = similar.findViewById(R.id.recycler_view);
        // In the pair the first cell is the kept one and the second is checked, so exactly one
        // file is selected.
        PhotoItem.PhotoViewHolder kept = cell(list, PhotoItem.PhotoViewHolder.class, 0);
        PhotoItem.PhotoViewHolder checked = cell(list, PhotoItem.PhotoViewHolder.class, 1);
        assertEquals(View.VISIBLE, kept.keptView.getVisibility());
        assertEquals(View.GONE, checked.keptView.getVisibility());
        assertEquals(1, DuplicateDataStore.selectedFiles.size());
        String chosen = DuplicateDataStore.selectedFiles.get(0).path;

        // Tapping the checked photo opens the pager over the group's two photos, positioned on
        // that photo.
        checked.imageView.performClick();
        assertEquals(CompleteShowActivity.class.getName(),
                shadowOf(similar).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, PhotoPreviewLauncher.getCount());
        assertEquals(chosen, PhotoPreviewLauncher.photos.get(PhotoPreviewLauncher.currentPosition).path);

        // The flash button asks for confirmation, and the dialog's ok button starts the deletion.
        similar.flashButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
        // Deleting one of two leaves nothing to group, so the store is expected to drop the group
        // entirely.
        await("the checked photo was deleted", () -> DuplicateDataStore.photoGroups.isEmpty());
        // The bin entry's path is the original location, which no longer exists, while its name is
        // a path the test expects to exist.
        List<RecycleBinItemInfo> bin = RecycleBinStore.INSTANCE.getItems();
        assertEquals(1, bin.size());
        assertEquals(chosen, bin.get(0).path);
        assertFalse(new File(chosen).exists());
        assertTrue(new File(bin.get(0).name).exists());
        assertTrue(other.exists());
        assertTrue((first.exists() ? first : copy).exists());
        // The provider holds two image rows, so the deletion also removed the photo's MediaStore
        // row.
        try (Cursor left = RuntimeEnvironment.getApplication().getContentResolver()
                .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            assertEquals(2, left.getCount());
        }
        home.findViewById(R.id.recycler_bin_view).performClick();
        RecycleBinActivity binScreen = AppStart.next(home, RecycleBinActivity.class);
        // The bin screen's first group lists the deleted photo first.
        assertEquals(chosen, binScreen.groups.get(0).items.get(0).entry.info.path);
    }

    @Test
    public void aHomeOpenedAgainWhileTheScanRunsShowsTheScansResult() throws Exception {
        MainActivity main = host();
        photo(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").getPath(), "a.jpg", 2000, 7);
        // A closed gate holds the scan's queries, so the first home is finished while its scan is
        // still running and a second home opens before the gate is released.
        MediaProvider.gate = new CountDownLatch(1);
        main.findViewById(R.id.module_2_container).performClick();
        AppStart.next(main, PhotoVideoCleanHomeActivity.class).finish();
        main.findViewById(R.id.module_2_container).performClick();
        PhotoVideoCleanHomeActivity again = AppStart.next(main, PhotoVideoCleanHomeActivity.class);
        MediaProvider.gate.countDown();
        await("the scan's result reached the home opened again", () -> again.dataLoaded);
        // The reopened home shows the result of the scan started earlier.
        assertEquals("1", text(again, R.id.photo_amount_text_view));
    }

    @Test
    public void backOnTheHomeAfterADeleteThePreviewShowsOnlyTheDuplicatesLeft() throws Exception {
        MainActivity main = host();
        String camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").getPath();
        // Two pairs: a with b, and c with d, giving two duplicate groups.
        photo(camera, "a.jpg", 2000, 7);
        photo(camera, "b.jpg", 2000, 7);
        photo(camera, "c.jpg", 3000, 9);
        photo(camera, "d.jpg", 3000, 9);
        PhotoVideoCleanHomeActivity home = home(main);
        // With two groups, the fourth preview image is shown.
        assertEquals(View.VISIBLE, home.findViewById(R.id.duplicate_preview_image_4).getVisibility());

        // The second group's checked photo is unchecked: only the first group is left without a duplicate
        home.findViewById(R.id.duplicate_photo_area).performClick();
        DuplicatePhotosActivity similar = AppStart.next(home, DuplicatePhotosActivity.class);
        RecyclerView list = similar.findViewById(R.id.recycler_view);
        // Photo cells count across both groups, so index 3 is the second group's checked photo;
        // unchecking it leaves only the first group to delete.
        cell(list, PhotoItem.PhotoViewHolder.class, 3).checkView.performClick();
        similar.flashButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
        // One group is left once the first group's duplicate is gone.
        await("the first group went", () -> DuplicateDataStore.photoGroups.size() == 1);
        // Running the home's onStart makes it redraw the duplicate preview from the remaining
        // group.
        InstrumentationRegistry.getInstrumentation().callActivityOnStart(home);
        assertEquals(View.VISIBLE, home.findViewById(R.id.duplicate_preview_image_2).getVisibility());
        // The unused preview slots are invisible rather than gone.
        assertEquals(View.INVISIBLE, home.findViewById(R.id.duplicate_preview_image_3).getVisibility());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.duplicate_preview_image_4).getVisibility());
    }

    @Test
    public void previewDeletesTheCheckedScreenshotIntoTheRecycleBin() throws Exception {
        MainActivity main = host();
        // Two screenshots, 1500 + 2500 = 4000 bytes, the size the home shows.
        File first = photo(FileSortHelper.SCREENSHOT_DIR, "one.png", 1500, 4);
        File second = photo(FileSortHelper.SCREENSHOT_DIR, "two.png", 2500, 5);
        PhotoVideoCleanHomeActivity home = home(main);
        assertEquals(FileSizeFormatter.INSTANCE.formatFileSize(4000, true),
                text(home, R.id.screenshot_size_text_view));

        home.findViewById(R.id.screenshot_area).performClick();
        ImagePreviewActivity preview = AppStart.next(home, ImagePreviewActivity.class);
        SelectableItem.PhotoViewHolder cell = cell(preview.photoGrid, SelectableItem.PhotoViewHolder.class, 0);
        cell.checkView.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Checking a photo turns the bottom button to its positive state.
        assertTrue(preview.bottomButtonLayout.positive);
        // The first grid photo is the one just checked; which file that is, the test works out
        // afterwards.
        File picked = new File(preview.photos.get(0).path);
        preview.bottomButtonLayout.getFlashButton().performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
        // The file leaves before the scan results forget it: wait for the last step of the deletion
        await("the checked screenshot was deleted", () -> AlbumRepository.screenshots.size() == 1);
        assertFalse(picked.exists());

        List<RecycleBinItemInfo> bin = RecycleBinStore.INSTANCE.getItems();
        assertEquals(1, bin.size());
        assertEquals(picked.getPath(), bin.get(0).path);
        assertTrue((picked.equals(first) ? second : first).exists());
        // Nothing is checked after the deletion, so the button leaves the positive state.
        assertFalse(preview.bottomButtonLayout.positive);
        assertEquals(Arrays.asList((picked.equals(first) ? second : first).getPath()),
                paths(AlbumRepository.screenshots));
        // The photo left opens the pager on itself alone
        cell(preview.photoGrid, SelectableItem.PhotoViewHolder.class, 0).imageView.performClick();
        // With one photo left the pager's title reads 1/1.
        assertEquals("1/1", AppStart.next(preview, CompleteShowActivity.class).toolbar.getTitle().toString());
    }

    @Test
    public void pagerFromThePreviewDeletesThePhotoItOpensAtAndClosesWhenNoneIsLeft() throws Exception {
        MainActivity main = host();
        photo(FileSortHelper.SCREENSHOT_DIR, "one.png", 1500, 4);
        photo(FileSortHelper.SCREENSHOT_DIR, "two.png", 2500, 5);
        photo(FileSortHelper.SCREENSHOT_DIR, "three.png", 3500, 6);
        PhotoVideoCleanHomeActivity home = home(main);
        home.findViewById(R.id.screenshot_area).performClick();
        ImagePreviewActivity preview = AppStart.next(home, ImagePreviewActivity.class);
        // Keeps the grid order so the tapped photo and its neighbours can be checked after
        // deletions.
        List<String> tapped = paths(preview.photos);
        // Taps the middle of the three photos.
        cell(preview.photoGrid, SelectableItem.PhotoViewHolder.class, 1).imageView.performClick();
        CompleteShowActivity pager = AppStart.next(preview, CompleteShowActivity.class);
        // The carousel's first layout names its current item, the tapped one in the middle, and the pager follows it
        assertEquals("2/3", pager.toolbar.getTitle().toString());
        // The tapped file is the one the pager shows.
        File shown = new File(tapped.get(1));
        assertEquals(shown.getPath(), PhotoPreviewLauncher.photos.get(PhotoPreviewLauncher.currentPosition).path);

        pager.findViewById(R.id.bottom_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
        // The pager's photo count drops from 3 to 2 once the shown photo is deleted.
        await("the shown photo was deleted", () -> PhotoPreviewLauncher.getCount() == 2);
        assertFalse(shown.exists());
        // Only the shown photo went; its neighbours still exist.
        assertTrue(new File(tapped.get(0)).exists() && new File(tapped.get(2)).exists());
        assertEquals(shown.getPath(), RecycleBinStore.INSTANCE.getItems().get(0).path);
        assertEquals(1, RecycleBinStore.INSTANCE.getItems().size());
        // The next photo takes the deleted one's place, so the title reads 2/2.
        assertEquals("2/2", pager.toolbar.getTitle().toString());

        // Deletes the remaining two one at a time, waiting for the count to reach 1 and then 0;
        // count is a final copy for the lambda.
        for (int left = 2; left > 0; left--) {
            pager.findViewById(R.id.bottom_button).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
            int count = left - 1;
            await("a shown photo was deleted", () -> PhotoPreviewLauncher.getCount() == count);
        }
        // Once no photo is left the pager finishes itself.
        await("the pager closed", pager::isFinishing);
        // All three deleted photos are now in the bin.
        assertEquals(3, RecycleBinStore.INSTANCE.getItems().size());
    }

    @Test
    public void photoManagerReadsThePhotosAndGroupsThoseWhoseHashesAreClose() throws Exception {
        host();
        String camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").getPath();
        File[] files = {photo(camera, "a.jpg", 2000, 7), photo(camera, "b.jpg", 2000, 7), photo(camera, "c.jpg", 3000, 8)};
        ActivityController<PhotoManagerActivity> controller = Robolectric.buildActivity(PhotoManagerActivity.class).setup();
        PhotoManagerActivity manager = controller.get();
        // The loader's state returns to 0 once it has finished reading.
        await("the manager's loader ended", () -> manager.photoLoader.state.get() == 0);
        // Each hash stops at PerceptualHasher's native library, whose name is hidden: no photo comes through
        assertTrue(manager.sections.isEmpty() && manager.singlePhotos.isEmpty());

        // fetchParams returns the photos read from the provider, in insertion order.
        List<Photo> photos = manager.photoLoader.fetchParams();
        assertEquals(files.length, photos.size());
        // The first two values differ only in their lowest hex digit, F against 8, which is three
        // bits; the third is the bitwise complement of the first, so all 64 bits differ.
        long[] hashes = {0x0F0F0F0F0F0F0F0FL, 0x0F0F0F0F0F0F0F08L, 0xF0F0F0F0F0F0F0F0L};
        for (int i = 0; i < files.length; i++) {
            Photo photo = photos.get(i);
            assertEquals(files[i].getPath(), photo.path);
            // All three hash fields get the same value, so each pair of photos differs equally in
            // each hash.
            photo.hash0 = hashes[i];
            photo.hash1 = hashes[i];
            photo.hash2 = hashes[i];
        }
        // Delivered out of order, a then c then b, to show the grouping does not depend on
        // delivery order.
        manager.photoLoader.deliverResult(false, photos.get(0));
        manager.photoLoader.deliverResult(false, photos.get(2));
        manager.photoLoader.deliverResult(false, photos.get(1));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertEquals(1, manager.sections.size());
        List<Photo> group = new ArrayList<>();
        for (PhotoItem item : manager.sections.get(0).items) {
            group.add(item.photo);
        }
        // The group holds b and a, the reverse of their delivery; c, far from both, stays single.
        assertEquals(Arrays.asList(photos.get(1), photos.get(0)), group);
        assertEquals(Arrays.asList(photos.get(2)), manager.singlePhotos);
        RecyclerView list = manager.findViewById(R.id.recycler_view);
        // The second photo cell's check box is hidden.
        assertEquals(View.GONE, cell(list, PhotoItem.PhotoViewHolder.class, 1).checkView.getVisibility());

        // A photo that the loader delivers after the screen closed is dropped
        Photo late = new Photo();
        // All three hashes get one value, far from every photo already delivered.
        late.hash0 = late.hash1 = late.hash2 = 0x00FF00FF00FF00FFL;
        // Destroys the screen before the late delivery arrives.
        controller.pause().stop().destroy();
        manager.photoLoader.deliverResult(false, late);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The single photos are unchanged, so the late photo was not added.
        assertEquals(Arrays.asList(photos.get(2)), manager.singlePhotos);
    }
}
