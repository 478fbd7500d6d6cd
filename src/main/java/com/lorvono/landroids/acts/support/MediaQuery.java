/*
 * MediaStore column names kept as constants, plus two projections built from them for cursor
 * queries; the private constructor keeps the class from being instantiated.
 */
package com.lorvono.landroids.acts.support;

import android.provider.MediaStore;

/**
 * The MediaStore columns the photo screens read.
 */
public final class MediaQuery {
    public static final String COLUMN_ID = MediaStore.MediaColumns._ID;
    public static final String COLUMN_DATE = MediaStore.MediaColumns.DATE_MODIFIED;
    public static final String COLUMN_PATH = MediaStore.MediaColumns.DATA;
    public static final String COLUMN_NAME = MediaStore.MediaColumns.DISPLAY_NAME;
    public static final String COLUMN_SIZE = MediaStore.MediaColumns.SIZE;
    /**
     * FILE_PROJECTION repeats these three columns in the same order, so indexes 0 to 2 mean the
     * same columns in a cursor from either projection.
     */
    public static final String[] PROJECTION = {COLUMN_ID, COLUMN_DATE, COLUMN_PATH};
    public static final String[] FILE_PROJECTION = {COLUMN_ID, COLUMN_DATE, COLUMN_PATH, COLUMN_NAME, COLUMN_SIZE};

    private MediaQuery() {
    }
}
