/*
 * Shows one list row per media-library folder holding videos and, on a tap, starts
 * videolist_activity with that folder's bucket id and name as the "id" and "name" extras. The
 * saved theme is applied before the layout is inflated, and its index is kept so onResume can
 * rebuild the screen when another screen has saved a different one.
 */
package com.renbetix.videoplayer.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.renbetix.videoplayer.R;
import com.renbetix.videoplayer.model.MediaQuery;
import com.renbetix.videoplayer.util.PreferenceUtil;
import com.renbetix.videoplayer.util.theme_selector;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists each folder that holds videos, with how many; a tap opens its video list.
 */
public class folderlistactivity extends AppCompatActivity {
    private int theme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new theme_selector().theme(this);
        setContentView(R.layout.folderlistactivity);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        theme = PreferenceUtil.getInstance(this).getTheme();
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(getResources().getStringArray(R.array.colors)[theme])));
        List<String[]> folders = new MediaQuery(getApplicationContext()).getAllFolder();
        List<String> rows = new ArrayList<>();
        for (String[] folder : folders) {
            // Each {id, name, count} entry becomes a label such as "Camera (4)". Rows and folders
            // share positions.
            rows.add(folder[1] + " (" + folder[2] + ")");
        }
        ListView view = findViewById(R.id.list);
        view.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        // Because rows and folders share positions, the tapped position indexes folders directly.
        view.setOnItemClickListener((parent, item, position, rowId) -> startActivity(new Intent(this, videolist_activity.class)
                .putExtra("id", folders.get(position)[0]).putExtra("name", folders.get(position)[1])));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // recreate reruns onCreate, which picks up the new style and toolbar colour.
        if (theme != PreferenceUtil.getInstance(this).getTheme()) {
            recreate();
        }
    }
}
