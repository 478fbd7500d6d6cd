/*
 * Scans the device's images, computes perceptual hashes from small thumbnails on a background
 * batch worker, and shows similar photos as groups in a three-column grid. `onCreate` builds the
 * grid and starts `photoLoader` once read permission is held, either at once or from
 * `onRequestPermissionsResult`. `fetchParams` lists the photos, `doWork` hashes each one, and
 * `deliverResult` posts each result to the main thread. There, `addPhotoToGroup` either joins the
 * photo to an existing group, forms a new group with matching ungrouped photos, or holds it in
 * `singlePhotos`. The adapter is built over the same `sections` list, and it is told to refresh
 * after each change.
 */
package com.oh.app.mmodxules.photomanager;

import androidx.appcompat.app.ActionBar;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvono.landroids.acts.support.BaseActivity;
import com.lorvono.landroids.acts.support.BaseSection;
import com.lorvono.landroids.acts.support.BatchWorker;
import com.lorvono.landroids.acts.support.FutureTarget;
import com.lorvono.landroids.acts.support.ImageLoader;
import com.lorvono.landroids.acts.support.ImageRequestBuilder;
import com.lorvono.landroids.acts.support.ItemAdapter;
import com.lorvono.landroids.acts.support.MediaQuery;
import com.lorvono.landroids.acts.support.PerceptualHasher;
import com.lorvono.landroids.acts.support.PermissionChecker2;
import com.lorvono.landroids.acts.support.Photo;
import com.lorvono.landroids.acts.support.PhotoGroup;
import com.lorvono.landroids.acts.support.PhotoItem;
import com.lorvono.landroids.acts.support.SimilarityChecker;
import com.lorvono.landroids.acts.support.StatusBarHelper;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.lorvono.landroids.acts.support.StringFormatter;
import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.TaskExecutors;
import com.lorvono.landroids.acts.support.UiHelpers;
import com.oh.app.R;

import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public final class PhotoManagerActivity extends BaseActivity {

    public static final String EMPTY_TEXT = StringDecryptor.decrypt("");

    /**
     * These are photos that matched nothing yet; `findSimilarPhotos` moves them out of this list
     * when a later photo matches them.
     */
    public final ArrayList<Photo> singlePhotos = new ArrayList<>();
    public final ArrayList<PhotoGroup> sections = new ArrayList<>();

    /**
     * The `Handler` is created with the activity and bound to its thread's looper, so posted
     * results change `sections` on the UI thread that the adapter reads.
     */
    public final Handler handler = new Handler();
    public final PhotoAdapter photoLoader = new PhotoAdapter();

    public ItemAdapter<BaseSection<?>> adapter;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.activity_photo_manager);

        StatusBarHelper statusBarHelper = StatusBarHelper.from(this);
        statusBarHelper.makeStatusBarTransparent();
        statusBarHelper.addDimOverlay();

        findViewById(R.id.root_view).setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        final RecyclerView recycler = findViewById(R.id.recycler_view);
        recycler.setAdapter(adapter = new ItemAdapter<>(sections, null));

        GridLayoutManager gridLayoutManager = new SmoothScrollGridLayoutManager(this, 3);
        recycler.setLayoutManager(gridLayoutManager);

        // Section headers span the full row.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                ItemAdapter<BaseSection<?>> adapter = PhotoManagerActivity.this.adapter;
                // The adapter is assigned just above, before the layout manager is attached, so it
                // is set by the time any span is queried.
                if (adapter == null) {
                    Preconditions.fail(StringDecryptor.decrypt(""));
                    throw null;
                }
                boolean isSection = adapter.getItem(position) instanceof PhotoGroup;
                return isSection ? 3 : 1;
            }
        });

        String readPermission = StringDecryptor.decrypt("");
        // When permission is missing, loading waits for the request result, which uses request
        // code 0.
        if (PermissionChecker2.check(this, readPermission) == PackageManager.PERMISSION_GRANTED) {
            photoLoader.start();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{
                    StringDecryptor.decrypt("")
            }, 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        int readPermIndex = UiHelpers.SpanUtils.indexOf(permissions, StringDecryptor.decrypt(""));
        // `indexOf` returns -1 when the permission is absent from the result. A denial leaves the
        // grid empty, and nothing asks again.
        if (readPermIndex != -1 && grantResults[readPermIndex] == PackageManager.PERMISSION_GRANTED) {
            photoLoader.start();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen.
        if (StringFormatter.itemId("", item) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Handles one hashed photo in three cases. First, if it is similar to any member of an
     * existing group, it joins the first such group along with every ungrouped photo similar to
     * it. Second, if it matches only ungrouped photos, they form a new group together. Third, if
     * it matches nothing, it waits in `singlePhotos`. For example, with singles A and B, a photo C
     * that is similar only to A yields the group [C, A] and leaves the singles as [B].
     */
    public static final void addPhotoToGroup(PhotoManagerActivity activity, Photo photo) {
        Preconditions.reportError(StringDecryptor.decrypt(""), photo.index);

        for (PhotoGroup section : activity.sections) {
            for (PhotoItem item : section.items) {
                // Because every member of a group is compared, a photo can join a group through
                // any one of its members, and the `return` below stops the scan at the first
                // match.
                if (SimilarityChecker.INSTANCE.isSimilar(photo, item.photo)) {

                    StringDecryptor.decrypt("");

                    section.addItem(new PhotoItem(activity, photo));

                    // The new photo can also pull in ungrouped photos that match it but that no
                    // group member matched.
                    List<Photo> similarPhotos = activity.findSimilarPhotos(photo);
                    if (similarPhotos != null) {
                        int photoIndex;

                        for (Photo similarPhoto : similarPhotos) {
                            section.addItem(new PhotoItem(activity, similarPhoto));

                            photoIndex = similarPhoto.index;
                            Preconditions.reportError(StringDecryptor.decrypt(""), photoIndex);
                        }
                    }

                    ItemAdapter<BaseSection<?>> adapter = activity.adapter;
                    if (adapter == null) {
                        Preconditions.fail(StringDecryptor.decrypt(""));
                        throw null;
                    }

                    adapter.updateItems(activity.sections, false);
                    return;
                }
            }
        }

        // A null result here means no ungrouped photo matched, so the photo becomes a single.
        List<Photo> similarPhotos = activity.findSimilarPhotos(photo);
        if (similarPhotos == null) {
            int index = photo.index;
            Preconditions.reportError(StringDecryptor.decrypt(""), index);

            activity.singlePhotos.add(photo);
            return;
        }

        int numberOfSections = activity.sections.size();
        // The group's second argument comes from a call given the section count before this group
        // is added.
        PhotoGroup section = new PhotoGroup(activity, Preconditions.reportError(StringDecryptor.decrypt(""), numberOfSections));

        Preconditions.reportError(StringDecryptor.decrypt(""), activity.sections.size());

        section.addItem(new PhotoItem(activity, photo));

        int photoIndex;
        for (Photo similarPhoto : similarPhotos) {
            section.addItem(new PhotoItem(activity, similarPhoto));

            photoIndex = similarPhoto.index;
            Preconditions.reportError(StringDecryptor.decrypt(""), photoIndex);
        }

        // The group is added only after it is filled, so the refresh below sees it complete.
        activity.sections.add(section);

        ItemAdapter<BaseSection<?>> adapter = activity.adapter;
        if (adapter == null) {
            Preconditions.fail(StringDecryptor.decrypt(""));
            throw null;
        }

        adapter.updateItems(activity.sections, false);
    }

    /**
     * Returns null rather than an empty list when nothing matches, and callers depend on that
     * null. Any matches are removed from `singlePhotos`, so each photo is kept in one place only.
     */
    public final List<Photo> findSimilarPhotos(Photo photo) {
        ArrayList<Photo> similarPhotos = null;
        for (Photo item : singlePhotos) {
            if (SimilarityChecker.INSTANCE.isSimilar(photo, item)) {
                if (similarPhotos == null) {
                    similarPhotos = new ArrayList<>();
                }
                similarPhotos.add(item);
            }
        }

        if (similarPhotos != null) {
            singlePhotos.removeAll(similarPhotos);
        }

        return similarPhotos;
    }

    public final class PhotoAdapter extends BatchWorker<Photo, Photo> {

        public PhotoAdapter() {
            super(10);
        }

        @Override
        public List<Photo> fetchParams() {
            // A null cursor yields an empty list, so no work is queued.
            Context context = PhotoManagerActivity.this;
            Cursor cursor = context.getContentResolver()
                    .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaQuery.PROJECTION, null, null,
                            StringDecryptor.decrypt(""));
            ArrayList<Photo> photos = new ArrayList<>();
            if (cursor != null) {
                int index = 0;
                while (cursor.moveToNext()) {
                    int nextIndex = index;
                    try {
                        Photo photo = new Photo();
                        // The index advances as soon as a `Photo` is created, so a row whose
                        // columns fail still consumes its number: if row 1 of rows 0–2 fails, the
                        // photos get indices 0 and 2.
                        nextIndex = index + 1;
                        photo.index = index;
                        photo.id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaQuery.COLUMN_ID));
                        photo.date = cursor.getLong(cursor.getColumnIndexOrThrow(MediaQuery.COLUMN_DATE));
                        String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaQuery.COLUMN_PATH));
                        photo.path = path;
                        photos.add(photo);
                    } catch (Throwable e) {
                        StringDecryptor.decrypt("");
                        Preconditions.reportError(StringDecryptor.decrypt(""), e);
                    }
                    index = nextIndex;
                }
                // The cursor is closed only after the loop, which is reached in every case because
                // each row's exceptions are caught inside it.
                cursor.close();
            }
            return photos;
        }

        @Override
        public Photo doWork(int id, Photo params) {
            PhotoManagerActivity activity = PhotoManagerActivity.this;
            // A closed screen takes no more photos
            if (activity.isDestroyed()) {
                // A null result is dropped by `deliverResult`.
                return null;
            }
            String path = params.path;
            Bitmap thumbnail = null;
            try {
                ImageRequestBuilder request = (ImageRequestBuilder) ImageLoader.with(activity).load(path).toRequest();
                // `get()` blocks this worker thread until the loader finishes. With the direct
                // executor, the request runs without handing off to another thread first.
                FutureTarget target = new FutureTarget(256, 256);
                request.into(target, target, request, TaskExecutors.DIRECT);
                Object drawable = target.get();
                Bitmap bitmap = UiHelpers.SpanUtils.toBitmap((Drawable) drawable, 0, 0, null, 7);
                try {
                    // Both paths produce a 64×64 thumbnail without filtering, and that thumbnail
                    // is the only input to the hashes.
                    thumbnail = Bitmap.createScaledBitmap(bitmap, 64, 64, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                // Fall back to a subsampled decode of the file.
                int[] size = new int[2];
                BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
                boundsOptions.inJustDecodeBounds = true;
                boundsOptions.inSampleSize = 1;
                BitmapFactory.decodeFile(path, boundsOptions);
                size[0] = boundsOptions.outWidth;
                size[1] = boundsOptions.outHeight;
                int width = size[0];
                int height = size[1];
                BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
                // Only the dimensions are read first. Taking the smaller ratio keeps both sides at
                // least 256 px: a 4000×3000 image gives min(15, 11)=11, which the decoder rounds
                // down to a power of two, 8. Images under 256 px give 0, which decodes at full
                // size.
                decodeOptions.inSampleSize = Math.min(width / 256, height / 256);
                Bitmap decoded = BitmapFactory.decodeFile(path, decodeOptions);
                if (decoded != null) {
                    try {
                        thumbnail = Bitmap.createScaledBitmap(decoded, 64, 64, false);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
            // If both paths fail, the photo is still returned and grouped with its hash fields
            // unchanged.
            if (thumbnail != null) {
                params.hash0 = PerceptualHasher.INSTANCE.computeHash(thumbnail, 0);
                params.hash1 = PerceptualHasher.INSTANCE.computeHash(thumbnail, 1);
                params.hash2 = PerceptualHasher.INSTANCE.computeHash(thumbnail, 2);
                // The thumbnail is recycled only after all three hashes have been taken from it.
                thumbnail.recycle();
            }
            return params;
        }

        @Override
        public void deliverResult(boolean hasMoreWork, Photo result) {
            if (result != null) {
                handler.post(() -> {
                    // The activity may be destroyed between the post and this run, so the check is
                    // repeated here.
                    if (!isDestroyed()) {
                        PhotoManagerActivity.addPhotoToGroup(PhotoManagerActivity.this, result);
                    }
                });
            }
        }
    }
}
