/*
 * Builds whichever activity the manifest names as launcher by looking up the class of the launch
 * intent, then idles past the five-second launch wait and draws the whole window into a bitmap of
 * its laid-out size. NATIVE graphics mode lets the drawing produce real pixels. The PNG goes under
 * target, and its absolute path is printed.
 */
package com.renbetix.videoplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.android.providers.media.MediaProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

/**
 * Starts the app from its launcher intent with the media library stand-in filled from a CSV file
 * (-Dcsv=..., default stubs/videos.csv), waits out the launch screen and writes a picture of it.
 * Run: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    @Test
    public void start() throws Exception {
        // The CSV's first line must name the columns, as MediaProvider.load expects.
        Robolectric.setupContentProvider(MediaProvider.class, "media")
                .load(Files.readAllLines(new File(System.getProperty("csv", "stubs/videos.csv")).toPath()));
        Context context = RuntimeEnvironment.getApplication();
        // This is null if the manifest has no launcher activity, which would fail on the next
        // line.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5001));
        View view = activity.getWindow().getDecorView();
        // setup() has laid the window out, so width and height are non-zero. createBitmap throws
        // on zero.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/launch.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(file);
    }
}
