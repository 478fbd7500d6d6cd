/*
 * A single process-wide SQLite helper for one table of junk records, created in a static
 * initializer from the application context. deleteWithFiles reads the path column of the matching
 * rows, deletes those files from disk, then deletes the rows themselves. onCreate builds the
 * CREATE statement by appending the column names in a fixed order. The schema is version 1.
 */
package com.lorvono.landroids.acts.support;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;

public final class JunkDatabase extends SQLiteOpenHelper {
    public static final String TABLE_NAME = Strings.decrypt("");
    public static final String COLUMN_A = Strings.decrypt("");
    public static final String COLUMN_B = Strings.decrypt("");
    public static final String COLUMN_C = Strings.decrypt("");
    public static final String COLUMN_D = Strings.decrypt("");
    public static final String COLUMN_E = Strings.decrypt("");
    public static final String COLUMN_PATH = Strings.decrypt("");
    public static final String COLUMN_F = Strings.decrypt("");
    public static final String COLUMN_G = Strings.decrypt("");
    /**
     * Created when the class is initialised, which needs App.CONTEXT to be non-null at that
     * moment, or the check in requireContext fails.
     */
    public static final JunkDatabase INSTANCE;
    
    public final int deleteWithFiles(final String selection, final String[] selectionArgs) {
        final ArrayList<String> value = new ArrayList<String>();
        Cursor query = null;
        try {
            // A failing query is printed and treated as "no rows". The row delete below still
            // runs.
            query = this.queryTable(new String[] { JunkDatabase.COLUMN_PATH }, selection, selectionArgs, null, null, null, null);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        if (query != null) {
            try {
                // Every path is collected before any file is touched, and the cursor is closed in
                // finally even if reading fails.
                while (query.moveToNext()) {
                    value.add(query.getString(query.getColumnIndex(JunkDatabase.COLUMN_PATH)));
                }
            }
            finally {
                query.close();
            }
        }
        for (final String s : value) {
            // Null or empty paths and files that no longer exist are skipped. The result of
            // File.delete is not checked, so a row can be removed while its file remains.
            if (TextUtils.isEmpty(s)) {
                continue;
            }
            final File file = new File(s);
            if (!file.exists()) {
                continue;
            }
            file.delete();
        }
        // Uses the same selection as the query and returns the number of rows deleted. A null
        // selection deletes every row.
        return this.getWritableDatabase().delete(JunkDatabase.TABLE_NAME, selection, selectionArgs);
    }
    
    @Override
    public void onCreate(final SQLiteDatabase sqLiteDatabase) {
        Preconditions.checkNotNull(sqLiteDatabase, Strings.decrypt(""));
        final StringBuilder sb = new StringBuilder();
        // Columns are appended in a fixed order, with the path column last, closed by the final
        // fragment appended to it.
        sb.append(Strings.decrypt(""));
        DoneParamBuilder.append(sb, TABLE_NAME, "");
        DoneParamBuilder.append(sb, COLUMN_A, "");
        DoneParamBuilder.append(sb, COLUMN_B, "");
        DoneParamBuilder.append(sb, COLUMN_C, "");
        DoneParamBuilder.append(sb, COLUMN_D, "");
        DoneParamBuilder.append(sb, COLUMN_F, "");
        DoneParamBuilder.append(sb, COLUMN_G, "");
        DoneParamBuilder.append(sb, COLUMN_E ,   "");
        sqLiteDatabase.execSQL(sb.append(COLUMN_PATH).append(Strings.decrypt("")).toString());
    }
    
    @Override
    public void onUpgrade(final SQLiteDatabase sqLiteDatabase, final int n, final int n2) {
    }
    
    public final Cursor queryTable(final String[] columns, final String selection, final String[] selectionArgs, final String groupBy, final String having, final String orderBy, final String limit) {
        // The writable database is opened even for reads, which creates the database on first use.
        final Cursor query = this.getWritableDatabase().query(JunkDatabase.TABLE_NAME, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
        Preconditions.checkExpressionNotNull(query, Strings.decrypt(""));
        return query;
    }
    
    static {
        INSTANCE = new JunkDatabase();
    }
    
    public JunkDatabase() {
        // Passes a null cursor factory and schema version 1.
        super(requireContext(), Strings.decrypt(""), null, 1);
    }

    // Checks the application context before it is handed to the superclass.
    private static Context requireContext() {
        // The context is checked in a static helper because a constructor cannot run statements
        // before calling super.
        Context context = App.CONTEXT;
        Preconditions.checkExpressionNotNull(context, Strings.decrypt(""));
        return context;
    }
}
