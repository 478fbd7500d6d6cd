package com.oh.app.mmodxules.photovideoclean;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.lorvono.landroids.acts.support.AlbumRepository;
import com.lorvono.landroids.acts.support.DuplicateDataStore;
import com.lorvono.landroids.acts.support.FileInfo;
import com.lorvono.landroids.acts.support.FileSortHelper;
import com.lorvono.landroids.acts.support.MediaQuery;
import com.lorvono.landroids.acts.support.MediaScanTask;
import com.lorvono.landroids.acts.support.PhotoItem;
import com.lorvono.landroids.acts.support.RecycleBinStore;
import com.oh.app.AppStart;
import com.oh.app.R;
import com.oh.app.mmodxules.recyclebin.data.RecycleBinInfo;
import com.oh.app.mmodxules.recyclebin.data.RecycleBinItemInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PhotoVideoCleanTest {
    /** The MediaStore's images and videos tables: rows go in through insert and come out through query. */
    public static class MediaProvider extends ContentProvider {
        final Map<String, List<Object[]>> tables = new LinkedHashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            List<Object[]> rows = tables.computeIfAbsent(uri.getPath(), path -> new ArrayList<>());
            long id = rows.size() + 1;
            rows.add(new Object[]{id, values.get(MediaQuery.COLUMN_DATE), values.get(MediaQuery.COLUMN_PATH),
                    values.get(MediaQuery.COLUMN_NAME), values.get(MediaQuery.COLUMN_SIZE)});
            return ContentUris.withAppendedId(uri, id);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(MediaQuery.FILE_PROJECTION);
            for (Object[] row : tables.getOrDefault(uri.getPath(), new ArrayList<>())) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            List<Object[]> rows = tables.get(uri.getPath().substring(0, uri.getPath().lastIndexOf('/')));
            long id = ContentUris.parseId(uri);
            return rows != null && rows.removeIf(row -> (long) row[0] == id) ? 1 : 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    @Before
    public void reset() {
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
        Robolectric.buildContentProvider(MediaProvider.class).create(MediaStore.AUTHORITY);
        String camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").getPath();
        File first = photo(camera, "a.jpg", 4000, 1);
        File copy = photo(camera, "b.jpg", 4000, 1);
        File sameSize = photo(camera, "c.jpg", 4000, 2);
        File otherSize = photo(camera, "d.jpg", 3000, 1);
        File large = photo(camera, "e.jpg", 5 * 1024 * 1024 + 1, 3);
        File shot = photo(FileSortHelper.SCREENSHOT_DIR, "s.png", 1500, 4);
        File video = media(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, camera, "v.mp4", 9000, 5);

        scan();

        assertEquals(6, AlbumRepository.photos.size());
        assertEquals(Arrays.asList(video.getPath()), paths(AlbumRepository.videos));
        assertEquals(4000 * 3 + 3000 + 5 * 1024 * 1024 + 1 + 1500 + 9000, AlbumRepository.totalSize);
        assertEquals(Arrays.asList(large.getPath()), paths(AlbumRepository.tooLargePhotos));
        assertEquals(Arrays.asList(shot.getPath()), paths(AlbumRepository.screenshots));
        assertEquals(1500, AlbumRepository.screenshotSize);
        assertEquals(new HashSet<>(Arrays.asList(camera, FileSortHelper.SCREENSHOT_DIR)),
                AlbumRepository.INSTANCE.getAlbums().keySet());
        assertEquals(1, DuplicateDataStore.photoGroups.size());
        List<String> group = new ArrayList<>();
        for (PhotoItem item : DuplicateDataStore.photoGroups.get(0).items) {
            group.add(item.fileInfo.path);
        }
        assertEquals(new HashSet<>(Arrays.asList(first.getPath(), copy.getPath())), new HashSet<>(group));
        assertEquals(4000, DuplicateDataStore.totalSize);
        assertFalse(group.contains(sameSize.getPath()) || group.contains(otherSize.getPath()));
    }

    @Test
    public void duplicatesKeepOneOfEachGroupAndTheOthersGoToTheRecycleBin() throws Exception {
        AppStart.toMain();
        RecycleBinStore.storage.putParcelable(RecycleBinStore.storageKey, new RecycleBinInfo(new ArrayList<>()));
        Robolectric.buildContentProvider(MediaProvider.class).create(MediaStore.AUTHORITY);
        File storage = Environment.getExternalStorageDirectory();
        File[] photos = new File[4];
        String[] folders = {"DCIM/Camera", "Download", "Pictures/Chat", "Pictures/Saved"};
        for (int i = 0; i < photos.length; i++) {
            photos[i] = photo(new File(storage, folders[i]).getPath(), "IMG_1.jpg", 2000, 7);
        }
        scan();

        DuplicatePhotosActivity screen = Robolectric.buildActivity(DuplicatePhotosActivity.class).setup().get();
        assertEquals(3, DuplicateDataStore.selectedFiles.size());
        screen.findViewById(R.id.flash_button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ok_button).performClick();
        for (int i = 0; i < 200 && !DuplicateDataStore.photoGroups.isEmpty(); i++) {
            Thread.sleep(40);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        List<RecycleBinItemInfo> bin = RecycleBinStore.INSTANCE.getItems();
        assertEquals(3, bin.size());
        int left = 0;
        for (File photo : photos) {
            left += photo.exists() ? 1 : 0;
        }
        assertEquals(1, left);
        HashSet<String> kept = new HashSet<>();
        for (RecycleBinItemInfo item : bin) {
            assertFalse(new File(item.path).exists());
            assertTrue(new File(item.name).exists());
            kept.add(item.name);
        }
        assertEquals(3, kept.size());
        assertTrue(DuplicateDataStore.photoGroups.isEmpty());
        assertEquals(1, AlbumRepository.photos.size());
        assertEquals(1, RuntimeEnvironment.getApplication().getContentResolver()
                .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null).getCount());
    }
}
