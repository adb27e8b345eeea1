/*
 * Each colour string becomes a bare View tile, full width and 200 pixels high, filled by
 * Color.parseColor, which throws on a string it cannot parse. The theme index saved on a tap is
 * read back by theme_selector and by the screen's toolbar colour when the activity is recreated.
 */
package com.renbetix.videoplayer.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.renbetix.videoplayer.util.PreferenceUtil;

/**
 * One tile for each colour; a tap saves its index as the theme and recreates the screen in it.
 */
public class color_adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final String[] colors;

    public color_adapter(Context context, String[] colors) {
        this.context = context;
        this.colors = colors;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View tile = new View(context);
        tile.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));
        return new RecyclerView.ViewHolder(tile) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setBackgroundColor(Color.parseColor(colors[position]));
        holder.itemView.setOnClickListener(v -> {
            // The index is saved before recreate so the new instance reads it. context must be an
            // Activity, or the cast throws ClassCastException.
            PreferenceUtil.getInstance(context).saveTheme(position);
            ((Activity) context).recreate();
        });
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }
}
