/*
 * Shows a two-column grid of photo albums built from AlbumRepository: an "all photos" album first,
 * then a screenshots album if there are screenshots, then one album per remaining folder.
 * loadAlbums builds the whole list from scratch and installs a new ItemAdapter. It runs from
 * onCreate once the layout and toolbar exist, and again from onStart, so the grid follows the
 * repository's current contents whenever the screen becomes visible. The toolbar's home button
 * closes the screen.
 */
package com.oh.app.mmodxules.photovideoclean;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvono.landroids.acts.support.AlbumItem;
import com.lorvono.landroids.acts.support.AlbumRepository;
import com.lorvono.landroids.acts.support.BaseActivity;
import com.lorvono.landroids.acts.support.FileInfo;
import com.lorvono.landroids.acts.support.FileSortHelper;
import com.lorvono.landroids.acts.support.ItemAdapter;
import com.lorvono.landroids.acts.support.ParamChecks;
import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.StatusBarHelper;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.oh.app.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class AlbumActivity extends BaseActivity {
   /**
    * Builds the album list and replaces the RecyclerView adapter. If the repository has no photos,
    * it returns early and leaves the grid as it was. The albums are added in this order: all
    * photos, then screenshots, then each folder in the map's iteration order.
    */
   public final void loadAlbums() {
      ArrayList<FileInfo> allPhotos = AlbumRepository.INSTANCE.getAllPhotos();
      if (!allPhotos.isEmpty()) {
         ArrayList albums = new ArrayList<>();
         String title = this.getString(R.string.album_item_all_photo);
         Preconditions.checkNotNull(title, StringDecryptor.decrypt(""));
         // The all-photos album gets an empty path because it is not tied to a folder.
         albums.add(new AlbumItem(title, "", allPhotos));
         ArrayList<FileInfo> screenshots = AlbumRepository.INSTANCE.getScreenshots();
         // A screenshots album is added only when there is at least one screenshot.
         if (!screenshots.isEmpty()) {
            String screenshotTitle = this.getString(R.string.album_item_screenshot);
            Preconditions.checkNotNull(screenshotTitle, StringDecryptor.decrypt(""));
            String screenshotDir = FileSortHelper.SCREENSHOT_DIR;
            albums.add(new AlbumItem(screenshotTitle, screenshotDir, screenshots));
         }

         // One album per folder; the screenshot folder already has its own entry above.
         for(Map.Entry entry : (Set<Map.Entry>)((LinkedHashMap)AlbumRepository.INSTANCE.getAlbums()).entrySet()) {
            Object key = entry.getKey();
            if (!Preconditions.areEqual(key, FileSortHelper.SCREENSHOT_DIR)) {
               // The display name is the last path segment, e.g. "/sdcard/DCIM/Camera" gives
               // "Camera"; the full path is kept separately as the album's path.
               String name = new File((String)entry.getKey()).getName();
               Preconditions.checkNotNull(name, StringDecryptor.decrypt(""));
               String path = (String)entry.getKey();
               Collection photos = (Collection)entry.getValue();
               // Copies the map's collection into a new ArrayList, because AlbumItem takes a list.
               ArrayList photoList = new ArrayList<>(photos);
               albums.add(new AlbumItem(name, path, photoList));
            }
         }

         ItemAdapter adapter = new ItemAdapter<>(albums, null);
         RecyclerView recyclerView = this.findViewById(R.id.album_recycler_view);
         // Two columns per row.
         recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
         recyclerView.setAdapter(adapter);
      }
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      // Pressing the home (up) button finishes the activity, but the event is still passed to
      // super.
      if (ParamChecks.checkedItemId("", item) == android.R.id.home) {
         this.finish();
      }

      return super.onOptionsItemSelected(item);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_album);
      StatusBarHelper statusBarHelper = StatusBarHelper.from(this);
      statusBarHelper.makeStatusBarTransparent();
      statusBarHelper.addDimOverlay();
      ((ViewGroup)this.findViewById(R.id.root_view)).setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
      this.setToolbar((Toolbar)this.findViewById(R.id.toolbar));
      this.loadAlbums();
   }

   @Override
   public void onStart() {
      super.onStart();
      this.loadAlbums();
   }
}
