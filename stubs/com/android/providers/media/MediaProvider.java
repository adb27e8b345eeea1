// Stand-in for the device's media library (MediaStore's "media" provider): one SQLite table of
// the video columns the app reads. Register it under the authority "media", then fill it with load.
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.util.List;

public class MediaProvider extends ContentProvider {
    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY, title TEXT, bucket_id INTEGER,"
                        + " bucket_display_name TEXT, duration INTEGER, _size INTEGER, date_added INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Every URI reads the one table here, unlike the platform provider, which picks its data
        // from the URI.
        return helper.getReadableDatabase().query("video", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, helper.getWritableDatabase().insert("video", null, values));
    }

    /** Adds one video a line; the first line names the columns. */
    public void load(List<String> csv) {
        String[] columns = csv.get(0).split(",");
        for (String line : csv.subList(1, csv.size())) {
            ContentValues values = new ContentValues();
            String[] cells = line.split(",");
            for (int i = 0; i < columns.length; i++) {
                values.put(columns[i], cells[i]);
            }
            insert(Uri.EMPTY, values);
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Delete and update change nothing here and report 0 rows, unlike the platform provider.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
