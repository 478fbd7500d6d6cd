/*
 * Robolectric tests of the recycle bin: photos are written to emulated external storage, moved
 * into the bin by DeleteTask.delete, then checked three ways: RecycleBinStore's item list, the
 * files on disk, and the RecycleBinActivity reached from the main screen. The before-hook resets
 * the stored bin to an empty RecycleBinInfo, and both tests depend on that, because their item
 * counts assume they start from nothing. The first test drives check and delete clicks through the
 * activity's list and check-state view. The second calls FileRestorer directly to put the kept
 * content back at the photo's first path.
 */
package com.oh.app.mmodxules.recyclebin;

import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvono.landroids.acts.support.DeleteTask;
import com.lorvono.landroids.acts.support.FileInfo;
import com.lorvono.landroids.acts.support.FileRestorer;
import com.lorvono.landroids.acts.support.RecycleBinItem;
import com.lorvono.landroids.acts.support.RecycleBinStore;
import com.oh.app.AppStart;
import com.oh.app.R;
import com.oh.app.hymain.MainActivity;
import com.oh.app.mmodxules.recyclebin.data.RecycleBinInfo;
import com.oh.app.mmodxules.recyclebin.data.RecycleBinItemInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RecycleBinTest {
    private MainActivity main;

    @Before
    public void start() {
        main = AppStart.toMain();
        // Replaces whatever the store held from an earlier test, so the size assertions count only
        // the files each test deletes.
        RecycleBinStore.storage.putParcelable(RecycleBinStore.storageKey, new RecycleBinInfo(new ArrayList<>()));
    }

    /**
     * Creates a file of the given size under external storage, making its folders first. Every
     * byte holds the path's length, for example 21 for "DCIM/Camera/first.jpg", so files with
     * different paths have different content.
     */
    private static File photo(String path, int size) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        byte[] bytes = new byte[size];
        Arrays.fill(bytes, (byte) path.length());
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    /**
     * Builds the FileInfo that DeleteTask takes: the path, the current length, and the
     * last-modified time cut from milliseconds to whole seconds, so 12345 ms becomes 12. For a
     * file that does not exist, the length and time are both 0.
     */
    private static FileInfo info(File file) {
        return new FileInfo(null, file.getPath(), file.length(), file.lastModified() / 1000);
    }

    /**
     * Returns the first laid-out child whose holder is a RecycleBinItem photo cell, skipping other
     * holder kinds in the list, and fails the test if no such cell is on screen.
     */
    private static View firstCell(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildViewHolder(list.getChildAt(i)) instanceof RecycleBinItem.ItemViewHolder) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no photo shows");
    }

    /**
     * Counts only adapter items that are RecycleBinItem, so any other item kinds in the list are
     * not counted as photos.
     */
    private static int cells(RecycleBinActivity bin) {
        int cells = 0;
        for (Object item : bin.adapter.getCurrentItems()) {
            cells += item instanceof RecycleBinItem ? 1 : 0;
        }
        return cells;
    }

    @Test
    public void deletedPhotosAreListedAndDeleteRemovesTheCheckedOnesForGood() throws IOException {
        File first = photo("DCIM/Camera/first.jpg", 300);
        File second = photo("DCIM/Camera/second.jpg", 500);
        DeleteTask.delete(Arrays.asList(info(first), info(second)), null);
        // Copied now so that, after the delete below, removeAll(left) leaves exactly the entry
        // that was removed: two kept minus one left gives one.
        List<RecycleBinItemInfo> kept = new ArrayList<>(RecycleBinStore.INSTANCE.getItems());
        assertEquals(2, kept.size());

        // This tile on the main screen opens RecycleBinActivity, which AppStart.next returns.
        main.findViewById(R.id.module_5_container).performClick();
        RecycleBinActivity bin = AppStart.next(main, RecycleBinActivity.class);
        RecyclerView list = bin.findViewById(R.id.recycler_view);
        assertEquals(2, cells(bin));

        // Checks one photo; the looper is idled after this click and after the delete so posted
        // work runs before the assertions.
        firstCell(list).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        bin.findViewById(R.id.delete_button).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        List<RecycleBinItemInfo> left = RecycleBinStore.INSTANCE.getItems();
        assertEquals(1, left.size());
        // kept now holds only the deleted entry; its copy in the bin, found at name, must be gone
        // from disk while the unchecked entry's copy stays.
        kept.removeAll(left);
        assertFalse(new File(kept.get(0).name).exists());
        assertTrue(new File(left.get(0).name).exists());
        assertEquals(1, cells(bin));

        // Select all checks every photo, a second tap clears them, a third checks them again
        bin.findViewById(R.id.check_state_view).performClick();
        // The state reads 0 after the first tap and 1 after the second, and a delete in state 1
        // removes nothing, so the store still holds one item.
        assertEquals(0, bin.checkStateView.getState());
        bin.findViewById(R.id.check_state_view).performClick();
        assertEquals(1, bin.checkStateView.getState());
        bin.findViewById(R.id.delete_button).performClick();
        assertEquals(1, RecycleBinStore.INSTANCE.getItems().size());
        // A third tap checks the photo again, so this delete empties the bin, shows the empty text
        // and hides the bottom bar.
        bin.findViewById(R.id.check_state_view).performClick();
        bin.findViewById(R.id.delete_button).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(RecycleBinStore.INSTANCE.getItems().isEmpty());
        assertFalse(new File(left.get(0).name).exists());
        assertEquals(View.VISIBLE, bin.findViewById(R.id.empty_text_view).getVisibility());
        assertEquals(View.GONE, bin.findViewById(R.id.bottom_container).getVisibility());
    }

    @Test
    public void theBinKeepsTheContentAndRestoresItToItsPlace() throws IOException {
        // The content is read before the delete so it can be compared with both the bin's copy and
        // the restored file.
        File photo = photo("Pictures/Trip/day.jpg", 700);
        byte[] content = Files.readAllBytes(photo.toPath());
        // Never created, so its FileInfo has length 0 and the bin ends up holding only the real
        // photo.
        File missing = new File(photo.getParentFile(), "gone.jpg");
        DeleteTask.delete(Arrays.asList(info(photo), info(missing)), null);

        List<RecycleBinItemInfo> items = RecycleBinStore.INSTANCE.getItems();
        assertEquals(1, items.size());
        RecycleBinItemInfo item = items.get(0);
        // path records where the photo lived and size records its length, while name is the path
        // of the copy inside the bin.
        assertEquals(photo.getPath(), item.path);
        assertEquals(700, item.size);
        assertFalse(photo.exists());
        assertArrayEquals(content, Files.readAllBytes(new File(item.name).toPath()));

        // Removes the emptied Trip folder, so the restore below must recreate the parent folder
        // before it writes.
        assertTrue(photo.getParentFile().delete());
        assertTrue(FileRestorer.restore(new File(item.name), item.path));
        assertArrayEquals(content, Files.readAllBytes(photo.toPath()));
        // A successful restore moves the copy out of the bin, so restoring the same item again
        // finds nothing and returns false.
        assertFalse(new File(item.name).exists());
        assertFalse(FileRestorer.restore(new File(item.name), item.path));
    }
}
