/*
 * Lists the videos of one folder, whose id and title come from intent extras. Videos are loaded
 * through MediaQuery.getAllVideo with the sort order saved in PreferenceUtil. The list-or-grid
 * choice and the sort code are stored in preferences and changed from the toolbar menu; each
 * change reloads or rebuilds the RecyclerView through show. The search field filters the current
 * adapter as text is typed. An interstitial is shown on resume whenever one has finished loading.
 */
package com.renbetix.videoplayer.activity;

import android.app.SearchManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.renbetix.videoplayer.R;
import com.renbetix.videoplayer.adapter.video_adapter;
import com.renbetix.videoplayer.model.MediaQuery;
import com.renbetix.videoplayer.model.VideoItem;
import com.renbetix.videoplayer.util.PreferenceUtil;
import com.renbetix.videoplayer.util.theme_selector;

import java.util.List;

public class videolist_activity extends AppCompatActivity {
    private MediaQuery mediaQuery;
    /**
     * Current query result; replaced on every sort change and handed to a new adapter by show.
     */
    private List<VideoItem> list;
    /**
     * Folder identifier from the intent, reused for every re-query.
     */
    private String id;
    private PreferenceUtil util;
    private RecyclerView recyclerView;
    private video_adapter adapter;
    private SearchView searchView;
    private InterstitialAd mInterstitialAd;
    private int theme;
    /**
     * Real screen width in pixels, passed to every video_adapter that show creates.
     */
    private int widthPixels;

    @Override
    protected void onResume() {
        super.onResume();
        int currentTheme = PreferenceUtil.getInstance(this).getTheme();
        if (theme != currentTheme) {
            recreate();
        }
        // onResume always runs after onCreate, so mInterstitialAd is set here. The ad shows only
        // if its load has already finished, which is unlikely on the first resume because loading
        // starts at the end of onCreate.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
        // Replaced on every resume; after each close a new ad is requested so a later resume can
        // show it.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new theme_selector().theme(this);
        setContentView(R.layout.videolist_activity);
        Display display = getWindowManager().getDefaultDisplay();

        /*
         * Find out the real width of the device
         * using a DisplayMetrics instance
         */

        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getRealMetrics(displayMetrics);
        widthPixels = displayMetrics.widthPixels;
        Toolbar toolbar = findViewById(R.id.toolbar2);
        setSupportActionBar(toolbar);
        FirebaseAnalytics.getInstance(this);
        // Kept so onResume can compare it with the saved theme and recreate the activity on a
        // mismatch.
        theme = PreferenceUtil.getInstance(this).getTheme();
        AdView mAdView = findViewById(R.id.adView3);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // The theme value indexes the colors array, just as in theme_activity, so it must be in
        // range.
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(getResources().getStringArray(R.array.colors)[theme])));
        setTitle(getIntent().getStringExtra("name"));
        util = PreferenceUtil.getInstance(getApplicationContext());
        SwipeRefreshLayout layout = findViewById(R.id.swipeToRefresh);
        // Pull-to-refresh is off; the list reloads only through sortOrder.
        layout.setEnabled(false);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        id = getIntent().getStringExtra("id");
        mediaQuery = new MediaQuery(getApplicationContext());
        // Loads with the saved sort code, so the folder opens in the order chosen last time.
        list = mediaQuery.getAllVideo(id, util.getSortOrder());
        // show needs list and widthPixels to be set first, which is why it comes after both.
        show(util.getViewType());
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.folder_toolbar, menu);
        SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);
        MenuItem item = menu.findItem(R.id.search);
        searchView = (SearchView) item.getActionView();
        EditText searchEditText = searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(Color.WHITE);
        searchEditText.setHintTextColor(Color.WHITE);
        ImageView closeButton = searchView.findViewById(R.id.search_close_btn);
        closeButton.setColorFilter(Color.WHITE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // Integer.MAX_VALUE lets the expanded search field use the full toolbar width instead of a
        // capped width.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setImeOptions(EditorInfo.IME_ACTION_NONE);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Both submit and every keystroke clear the pool of cached item views and then
                // filter the current adapter; returning false leaves the SearchView's own handling
                // of the event in place.
                recyclerView.getRecycledViewPool().clear();
                adapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                recyclerView.getRecycledViewPool().clear();
                adapter.getFilter().filter(newText);
                return false;
            }
        });
        MenuItem toggleItem = menu.findItem(R.id.toggle);
        // The icon shows the mode a tap would switch to: in list mode (true) it shows grid, and in
        // grid mode it shows list.
        if (util.getViewType()) {
            toggleItem.setIcon(R.drawable.grid);
        } else {
            toggleItem.setIcon(R.drawable.list);
        }
        MenuItem sortItem = null;
        // Codes 0 to 7 map to the same menu items as in onOptionsItemSelected; for example, a
        // saved code of 6 checks slf, the item that calls sortOrder(6).
        switch (util.getSortOrder()) {
            case 0:
                sortItem = menu.findItem(R.id.dnf);
                break;
            case 1:
                sortItem = menu.findItem(R.id.dof);
                break;
            case 2:
                sortItem = menu.findItem(R.id.dulf);
                break;
            case 3:
                sortItem = menu.findItem(R.id.dusf);
                break;
            case 4:
                sortItem = menu.findItem(R.id.faz);
                break;
            case 5:
                sortItem = menu.findItem(R.id.fza);
                break;
            case 6:
                sortItem = menu.findItem(R.id.slf);
                break;
            case 7:
                sortItem = menu.findItem(R.id.ssf);
                break;
        }
        sortItem.setChecked(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.toggle:
                // Flips the mode, rebuilds the adapter and layout through show, updates the icon
                // to match, and saves the new mode.
                if (util.getViewType()) {
                    show(false);
                    item.setIcon(R.drawable.list);
                    util.saveViewType(false);
                } else {
                    show(true);
                    item.setIcon(R.drawable.grid);
                    util.saveViewType(true);
                }
                break;
            case R.id.dnf:
                // Choosing the sort item that is already checked does nothing, so no re-query
                // runs.
                if (!item.isChecked()) {
                    item.setChecked(true);
                    sortOrder(0);
                }
                break;
            case R.id.dof:
                if (!item.isChecked()) {
                    item.setChecked(true);
                    sortOrder(1);
                }
                break;
            case R.id.ssf:
                if (!item.isChecked()) {
                    item.setChecked(true);
                    sortOrder(7);
                }
                break;
            case R.id.slf:
                if (!item.isChecked()) {
                    item.setChecked(true);
                    sortOrder(6);
                }
                break;
            case R.id.faz:
                if (!item.isChecked()) {
                    item.setChecked(true);
                    sortOrder(4);
                }
                break;
            case R.id.fza:
                if (!item.isChecked()) {
                    item.setChecked(true);
                    sortOrder(5);
                }
                break;
            case R.id.dusf:
                if (!item.isChecked()) {
                    item.setChecked(true);
                    sortOrder(3);
                }
                break;
            case R.id.dulf:
                if (!item.isChecked()) {
                    item.setChecked(true);
                    sortOrder(2);
                }
                break;
            case R.id.search:
                // Returns true at once so the search item is not passed on to the superclass.
                return true;

        }
        return super.onOptionsItemSelected(item);

    }

    /**
     * Saves the code first so show and later menus read the new order, then queries again and
     * rebuilds the view in the current mode.
     */
    private void sortOrder(int order) {
        util.saveSortOrder(order);
        list = mediaQuery.getAllVideo(id, order);
        show(util.getViewType());
    }

    /**
     * Builds a new video_adapter on every call instead of updating the old one, and stores it and
     * the RecyclerView in fields that the search listener uses. true gives a one-column list and
     * false a two-column grid, and the same flag is passed to the adapter.
     */
    private void show(Boolean showList) {
        recyclerView = findViewById(R.id.rec);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager manager;
        if (showList) {
            adapter = new video_adapter(this, list, widthPixels, true);
            manager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(manager);
        } else {
            adapter = new video_adapter(this, list, widthPixels, false);
            manager = new GridLayoutManager(this, 2);
            recyclerView.setLayoutManager(manager);
        }
        recyclerView.setAdapter(adapter);
    }

}
