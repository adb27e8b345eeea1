/*
 * Immutable value holding a video's title, content URI, duration in milliseconds and size in
 * bytes, as read by MediaQuery and shown by video_adapter.
 */
package com.renbetix.videoplayer.model;

import android.net.Uri;

/**
 * One video of the media library.
 */
public class VideoItem {
    private final String title;
    private final Uri uri;
    private final long duration;
    private final long size;

    public VideoItem(String title, Uri uri, long duration, long size) {
        this.title = title;
        this.uri = uri;
        this.duration = duration;
        this.size = size;
    }

    public String getTitle() {
        return title;
    }

    public Uri getUri() {
        return uri;
    }

    public long getDuration() {
        return duration;
    }

    public long getSize() {
        return size;
    }
}
