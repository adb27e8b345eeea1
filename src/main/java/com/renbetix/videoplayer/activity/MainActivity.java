/*
 * Home screen that loads two banner ads and an interstitial, then after a delay shows four action
 * buttons. A click stores the button's action code in pendingAdAction. If the interstitial is
 * loaded it is shown and the action runs from onAdClosed; otherwise openAction runs at once. The
 * theme index read in onCreate is checked again in onResume, and the activity recreates itself if
 * the saved theme has changed.
 */
package com.renbetix.videoplayer.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.renbetix.videoplayer.R;
import com.renbetix.videoplayer.util.PreferenceUtil;
import com.renbetix.videoplayer.util.theme_selector;

import io.fabric.sdk.android.Fabric;

public class MainActivity extends AppCompatActivity {
    private InterstitialAd mInterstitialAd;
    private Button openButton;
    private ProgressBar progressBar;
    private int theme;
    private int pendingAdAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        new theme_selector().theme(this);
        setContentView(R.layout.activity_main);
        FirebaseAnalytics.getInstance(this);
        // Kept so onResume can tell whether the saved theme changed while another screen was in
        // front.
        theme = PreferenceUtil.getInstance(this).getTheme();
        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        AdView mAdView = findViewById(R.id.adView);
        AdView mAdView2 = findViewById(R.id.adView1);
        // One request object serves both banners.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView2.loadAd(adRequest);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        progressBar = findViewById(R.id.pbar);
        openButton = findViewById(R.id.open);
        Handler handler = new Handler();
        // For 5000 ms only the progress bar shows; the action buttons and their listeners appear
        // after that.
        handler.postDelayed(() -> {
            progressBar.setVisibility(View.INVISIBLE);
            actionButton(openButton, 1);
            actionButton(findViewById(R.id.theme), 2);
            actionButton(findViewById(R.id.rate), 3);
            actionButton(findViewById(R.id.site), 4);
        }, 5000);
        // When the interstitial closes, a fresh one is requested for the next click, and then the
        // action that was waiting behind the ad is carried out.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                openAction(pendingAdAction);
            }
        });

    }

    /**
     * Makes the button visible and routes its clicks through the interstitial; action must be one
     * of the codes 1 to 4 that openAction handles.
     */
    private void actionButton(View button, int action) {
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(v -> {
            // Kept in a field because onAdClosed runs later, after the ad, and still needs to know
            // which button was pressed.
            pendingAdAction = action;
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                openAction(pendingAdAction);
            }
        });
    }

    /**
     * Code 1 opens the folder list, 2 the theme picker, 3 this package's store page and 4 the
     * website; any other value does nothing.
     */
    private void openAction(int action) {
        switch (action) {
            case 1:
                Intent intent = new Intent(this, folderlistactivity.class);
                startActivity(intent);
                break;
            case 2:
                Intent intent1 = new Intent(this, theme_activity.class);
                startActivity(intent1);
                break;
            case 3:

                String appPackageName = getPackageName();
                // Tries the market: scheme first; if no installed app handles it,
                // ActivityNotFoundException leads to the same page as a web URL.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
                break;
            case 4:

                Uri uri = Uri.parse("https://app-site.example/");
                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                // The browser intent starts only if some activity can resolve it, so startActivity
                // is never called with no handler.
                if (i.resolveActivity(getPackageManager()) != null) {
                    startActivity(i);
                }
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        int currentTheme = PreferenceUtil.getInstance(this).getTheme();
        // recreate() reruns onCreate, so the new theme, toolbar colour and theme index are all
        // picked up together.
        if (theme != currentTheme) {
            recreate();
        }
    }
}
