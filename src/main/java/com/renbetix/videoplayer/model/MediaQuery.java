/*
 * Both queries read MediaStore's external video table through the content resolver, close the
 * cursor with try-with-resources, and return an empty list when the resolver gives no cursor.
 * getAllFolder groups rows by bucket into counted folder entries. getAllVideo takes one bucket, in
 * the ORDER BY clause chosen by a sort code.
 */
package com.renbetix.videoplayer.model;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads folders and videos from the device's media library.
 */
public class MediaQuery {
    // Indexed by the sort codes of videolist_activity.
    private static final String[] ORDERS = {"date_added DESC", "date_added", "duration DESC", "duration",
            "title COLLATE NOCASE", "title COLLATE NOCASE DESC", "_size DESC", "_size"};
    private final Context context;

    public MediaQuery(Context context) {
        this.context = context;
    }

    /**
     * Each folder that holds videos, as {bucket id, name, number of videos}.
     */
    public List<String[]> getAllFolder() {
        // A linked map keeps folders in the order of the rows, which come sorted by folder name.
        Map<String, String[]> folders = new LinkedHashMap<>();
        try (Cursor c = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{"bucket_id", "bucket_display_name"}, null, null, "bucket_display_name")) {
            while (c != null && c.moveToNext()) {
                // The first row of a bucket creates {id, name, "0"} and each row adds one, so four
                // Camera rows end at "4".
                String[] folder = folders.computeIfAbsent(c.getString(0), id -> new String[]{id, c.getString(1), "0"});
                folder[2] = String.valueOf(Integer.parseInt(folder[2]) + 1);
            }
        }
        return new ArrayList<>(folders.values());
    }

    public List<VideoItem> getAllVideo(String id, int sortOrder) {
        List<VideoItem> videos = new ArrayList<>();
        // sortOrder must be 0 to 7 to index ORDERS. The bucket id is bound as a selection argument
        // rather than pasted into the SQL.
        try (Cursor c = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_id", "title", "duration", "_size"}, "bucket_id=?", new String[]{id}, ORDERS[sortOrder])) {
            while (c != null && c.moveToNext()) {
                // Each URI is the table's content URI with _id appended, for example ending in
                // "/2" for _id 2.
                videos.add(new VideoItem(c.getString(1),
                        ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, c.getLong(0)),
                        c.getLong(2), c.getLong(3)));
            }
        }
        return videos;
    }
}
