/*
 * Theme picker screen with a banner ad and a toolbar tinted in the currently saved colour. Every
 * entry of the colors array is passed to color_adapter, and the RecyclerView shows them in a grid
 * of three columns.
 */
package com.renbetix.videoplayer.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.renbetix.videoplayer.R;
import com.renbetix.videoplayer.adapter.color_adapter;
import com.renbetix.videoplayer.util.PreferenceUtil;
import com.renbetix.videoplayer.util.theme_selector;

public class theme_activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new theme_selector().theme(this);
        setContentView(R.layout.theme_activity);
        FirebaseAnalytics.getInstance(this);
        Toolbar toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        AdView mAdView=findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // The saved theme value is used directly as an index into the colors array, so it must be
        // in range; Color.parseColor throws on any entry that is not valid colour text.
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(getResources().getStringArray(R.array.colors)[PreferenceUtil.getInstance(this).getTheme()])));

        String[] colors = getResources().getStringArray(R.array.colors);
        color_adapter adapter = new color_adapter(this, colors);
        RecyclerView recyclerView=findViewById(R.id.rec);
        recyclerView.setHasFixedSize(true);
        // Three colour cells per row; for example, twelve colours fill four rows.
        RecyclerView.LayoutManager manager=new GridLayoutManager(this,3);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow acts like the back button and returns to the screen that opened
        // this one.
        onBackPressed();
        return true;
    }
}
