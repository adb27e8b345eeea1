/*
 * Binds each VideoItem to a two-line system row, with the title over the duration and file size.
 * In grid mode the row's width is cut to half the screen width before it is laid out. The adapter
 * keeps the full list and a shown list that starts as the same list. getFilter matches titles
 * against the full list on a worker thread and swaps in the result on the main thread, so counting
 * and binding always use shown.
 */
package com.renbetix.videoplayer.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renbetix.videoplayer.model.VideoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows videos as list rows or, sized from the screen width, as tiles of a two-column grid. A
 * tap plays the video in the device's player.
 */
public class video_adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    private final Context context;
    private final List<VideoItem> videos;
    private List<VideoItem> shown;
    private final int widthPixels;
    private final boolean list;

    public video_adapter(Context context, List<VideoItem> videos, int widthPixels, boolean list) {
        this.context = context;
        this.videos = videos;
        this.shown = videos;
        this.widthPixels = widthPixels;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        if (!list) {
            // For example, a widthPixels of 1080 gives 540-pixel tiles, two per row.
            view.getLayoutParams().width = widthPixels / 2;
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Duration is in milliseconds and formatElapsedTime takes seconds: 65000 gives 65, shown
        // as 01:05.
        VideoItem video = shown.get(position);
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(video.getTitle());
        ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(
                DateUtils.formatElapsedTime(video.getDuration() / 1000) + "  " + Formatter.formatFileSize(context, video.getSize()));
        holder.itemView.setOnClickListener(v ->
                context.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(video.getUri(), "video/*")));
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence text) {
                List<VideoItem> found = new ArrayList<>();
                // Both sides are lower-cased, so "ET" matches "beta".
                String query = text.toString().toLowerCase();
                for (VideoItem video : videos) {
                    if (video.getTitle().toLowerCase().contains(query)) {
                        found.add(video);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = found;
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence text, FilterResults results) {
                shown = (List<VideoItem>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
