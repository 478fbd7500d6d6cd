package com.lorvono.landroids.acts.support;

import android.app.Activity;
import android.content.Intent;

import com.oh.app.mmodxules.photovideoclean.CompleteShowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Opens the full-screen photo pager (CompleteShowActivity) on a list of photos at a given one; the pager reads
 * the list and the position from here.
 */
public final class PhotoPreviewLauncher {
    public static final PhotoPreviewLauncher INSTANCE = new PhotoPreviewLauncher();
    public static final List<FileInfo> photos = new CopyOnWriteArrayList<>();
    public static int currentPosition;

    private PhotoPreviewLauncher() {
    }

    public static int getCount() {
        return photos.size();
    }

    public static void launch(Activity activity, List<FileInfo> list, int position) {
        if (position < 0 || position >= list.size()) {
            return;
        }
        photos.clear();
        photos.addAll(new ArrayList<>(list));
        currentPosition = position;
        activity.startActivity(new Intent(activity, CompleteShowActivity.class));
    }
}
