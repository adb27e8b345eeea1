/*
 * Robolectric tests that drive the app's screens on the JVM and check what they show, which
 * intents they start and which settings they save, read back through util. Media rows come from
 * MediaProvider registered under the "media" authority and filled by videos(). Steps the app
 * defers, such as the launch wait, recreate after a theme change and search filtering, only take
 * effect once the main looper is idled, so an idle precedes their assertions.
 */
package com.renbetix.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.providers.media.MediaProvider;
import com.renbetix.videoplayer.activity.MainActivity;
import com.renbetix.videoplayer.activity.folderlistactivity;
import com.renbetix.videoplayer.activity.theme_activity;
import com.renbetix.videoplayer.activity.videolist_activity;
import com.renbetix.videoplayer.model.MediaQuery;
import com.renbetix.videoplayer.model.VideoItem;
import com.renbetix.videoplayer.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowResolveInfo;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Built from the same application the activities run in, so it reads and writes the settings
     * file they use.
     */
    private final PreferenceUtil util = PreferenceUtil.getInstance(RuntimeEnvironment.getApplication());

    /** Four videos in folder 1 ("Camera"), one in folder 2 ("Movies"). */
    private static void videos() {
        // The header row names the columns, and rows get _id 1 to 5 in this order, so beta has _id
        // 2. Lower-case "beta" exercises case-blind sorting and search. Elsewhere, in folder 2,
        // must never appear in folder 1's lists.
        Robolectric.setupContentProvider(MediaProvider.class, "media").load(Arrays.asList(
                "title,bucket_id,bucket_display_name,date_added,duration,_size", "Alpha,1,Camera,3,1,2", "beta,1,Camera,1,3,1",
                "Charlie,1,Camera,4,4,3", "Delta,1,Camera,2,2,4", "Elsewhere,2,Movies,5,5,5"));
    }

    private static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type, new Intent().putExtra("id", "1").putExtra("name", "Camera")).setup().get();
    }

    /**
     * Joins the first letter of each laid-out row, so "AbCD" means Alpha, beta, Charlie and Delta
     * in that order.
     */
    private static String titles(RecyclerView view) {
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < view.getChildCount(); i++) {
            shown.append(((TextView) view.getChildAt(i).findViewById(android.R.id.text1)).getText().charAt(0));
        }
        return shown.toString();
    }

    private static Menu menu(Activity activity) {
        return ((Toolbar) activity.findViewById(R.id.toolbar2)).getMenu();
    }

    @Test
    public void launchScreenButtonsAppearAfterTheWaitAndOpenTheirDestinations() {
        MainActivity activity = start(MainActivity.class);
        ShadowActivity shadow = shadowOf(activity);
        // Makes startActivity fail, as on a device, when no app handles the intent, so the first
        // site click below starts nothing.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.open).getVisibility());
        // 5001 ms is one past five seconds, so a task posted for 5000 ms has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5001));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.pbar).getVisibility());
        activity.findViewById(R.id.open).performClick();
        assertEquals(folderlistactivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.theme).performClick();
        assertEquals(theme_activity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.site).performClick();
        assertNull(shadow.getNextStartedActivity());
        String[] uris = {"https://play.google.com/store/apps/details?id=com.renbetix.videoplayer",
                "market://details?id=com.renbetix.videoplayer", "https://app-site.example/"};
        int[] buttons = {R.id.rate, R.id.rate, R.id.site};
        // Resolvers accumulate. The first rate click can only reach the web link. The second can
        // also reach the market link and must prefer it. The site click opens its page once that
        // page resolves.
        for (int i = 0; i < 3; i++) {
            Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(uris[i]));
            shadowOf(activity.getPackageManager()).addResolveInfoForIntent(view, ShadowResolveInfo.newResolveInfo("app", "app.example", "app.example.Main"));
            activity.findViewById(buttons[i]).performClick();
            assertEquals(uris[i], shadow.getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void themeTileSavesAndShowsTheTheme() {
        ActivityController<theme_activity> controller = Robolectric.buildActivity(theme_activity.class).setup();
        RecyclerView tiles = controller.get().findViewById(R.id.rec);
        assertEquals(6, tiles.getChildCount());
        // Tile 2 saves theme 2 and recreates. The idle lets the recreate run, after which
        // controller.get() is the new activity.
        tiles.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, util.getTheme());
        View toolbar = controller.get().findViewById(R.id.toolbar);
        assertEquals(Color.parseColor("#2E7D32"), ((ColorDrawable) toolbar.getBackground()).getColor());
    }

    @Test
    public void screenFollowsAThemeChangedInTheBackground() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity old = controller.get();
        // A resume with the theme unchanged keeps the same instance, but a theme saved while the
        // screen is open makes the next resume recreate it.
        controller.pause().resume();
        assertEquals(old, controller.get());
        util.saveTheme(3);
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(old, controller.get());
    }

    @Test
    public void folderListShowsCountsAndOpensAFolder() {
        // Registered with no rows first, so the list must be empty.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        assertEquals(0, ((ListView) start(folderlistactivity.class).findViewById(R.id.list)).getCount());
        videos();
        folderlistactivity activity = start(folderlistactivity.class);
        ListView list = activity.findViewById(R.id.list);
        assertEquals(2, list.getCount());
        // Folders come sorted by name, and the label carries the count of the four Camera rows.
        assertEquals("Camera (4)", list.getItemAtPosition(0));
        // Position 1 is Movies, so the started intent carries bucket id "2" and its name.
        list.performItemClick(null, 1, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(videolist_activity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", intent.getStringExtra("id"));
        assertEquals("Movies", intent.getStringExtra("name"));
    }

    @Test
    public void eachSortCodeGivesItsOrder() {
        videos();
        // Expected first letters for codes 0 to 7 of folder 1. For example, code 0 sorts by
        // date_added descending (4, 3, 2, 1), giving "CADb". Code 4 sorts titles case-blind, so
        // beta follows Alpha instead of falling after Delta.
        String[] orders = {"CADb", "bDAC", "CbDA", "ADbC", "AbCD", "DCbA", "DCAb", "bACD"};
        for (int code = 0; code < 8; code++) {
            StringBuilder shown = new StringBuilder();
            for (VideoItem item : new MediaQuery(RuntimeEnvironment.getApplication()).getAllVideo("1", code)) {
                shown.append(item.getTitle().charAt(0));
            }
            assertEquals(orders[code], shown.toString());
        }
    }

    @Test
    public void videoListShowsTheFolderInTheSavedOrderAndSortsFromTheMenu() {
        videos();
        // Saved before the start, so the screen opens in code 4 order with menu item faz checked.
        util.saveSortOrder(4);
        videolist_activity activity = start(videolist_activity.class);
        assertEquals("Camera", ((Toolbar) activity.findViewById(R.id.toolbar2)).getTitle());
        RecyclerView view = activity.findViewById(R.id.rec);
        assertEquals("AbCD", titles(view));
        assertTrue(menu(activity).findItem(R.id.faz).isChecked());
        // Item slf applies code 6, largest size first, reorders the list and saves the code, which
        // a fresh screen then shows checked.
        menu(activity).performIdentifierAction(R.id.slf, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("DCAb", titles(view));
        assertEquals(6, util.getSortOrder());
        assertTrue(menu(start(videolist_activity.class)).findItem(R.id.slf).isChecked());
    }

    @Test
    public void toggleSwitchesListAndGrid() {
        videos();
        videolist_activity activity = start(videolist_activity.class);
        RecyclerView view = activity.findViewById(R.id.rec);
        Menu menu = menu(activity);
        // The default view type is list, so the toggle offers the grid icon. One toggle gives a
        // two-column grid, saves false and offers the list icon. A second toggle returns to a
        // plain list.
        assertEquals(R.drawable.grid, shadowOf(menu.findItem(R.id.toggle).getIcon()).getCreatedFromResId());
        menu.performIdentifierAction(R.id.toggle, 0);
        assertEquals(2, ((GridLayoutManager) view.getLayoutManager()).getSpanCount());
        assertFalse(util.getViewType());
        assertEquals(R.drawable.list, shadowOf(menu.findItem(R.id.toggle).getIcon()).getCreatedFromResId());
        menu.performIdentifierAction(R.id.toggle, 0);
        assertFalse(view.getLayoutManager() instanceof GridLayoutManager);
    }

    @Test
    public void searchNarrowsTheListAndATapPlays() throws Exception {
        videos();
        videolist_activity activity = start(videolist_activity.class);
        RecyclerView view = activity.findViewById(R.id.rec);
        SearchView search = (SearchView) menu(activity).findItem(R.id.search).getActionView();
        // "ET" finds only beta. waitFor covers the filtering done off the main thread.
        search.setQuery("ET", false);
        waitFor(view, 1);
        assertEquals("b", titles(view));
        view.getChildAt(0).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/*", play.getType());
        // beta has _id 2, so the played URI is the video table's content URI plus "/2".
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI + "/2", play.getDataString());
        // An empty query matches every title, bringing back all four rows.
        search.setQuery("", false);
        waitFor(view, 4);
    }

    /** Filtering runs on a worker thread, then posts its results to the main looper. */
    private static void waitFor(RecyclerView view, int count) throws InterruptedException {
        // Polls up to 100 times at 20 ms, about two seconds, idling the looper each time, then
        // asserts the final count.
        for (int i = 0; i < 100 && view.getChildCount() != count; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, view.getChildCount());
    }
}
