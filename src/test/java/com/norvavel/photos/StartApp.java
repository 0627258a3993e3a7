/*
 * Runs the app once under Robolectric with native graphics so the window can really be drawn; it
 * asserts nothing and serves to look at the start screen.
 */
package com.norvavel.photos;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.norvavel.photos.Fragments.GalleryTestBase;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.time.Duration;

/**
 * The start: the host's part and no more. Run with `mvn -q test -Dtest=StartApp [-Dpictures=DIR]`.
 * It serves the pictures under DIR (without it, a few made-up ones), opens MainActivity, prints
 * what the screen shows and writes the window to target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends GalleryTestBase {
    @Test
    public void start() throws Exception {
        String pictures = System.getProperty("pictures");
        if (pictures != null) {
            // A pictures directory given on the command line becomes the external storage root,
            // and no pictures are made.
            ShadowEnvironment.setExternalStorageDirectory(Paths.get(pictures).toAbsolutePath());
        } else {
            picture("DCIM/Camera", "beach.png", 2021, 3, 5);
            picture("DCIM/Camera", "dunes.png", 2021, 3, 6);
            picture("Pictures/Trips", "harbour.png", 2022, 7, 1);
        }
        MainActivity activity = launch(true);

        System.out.println("Title: " + ((TextView) activity.findViewById(R.id.textView)).getText());
        Menu tabs = ((BottomNavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        for (int i = 0; i < tabs.size(); i++) {
            System.out.println("Tab: " + tabs.getItem(i).getTitle() + (tabs.getItem(i).isChecked() ? " (selected)" : ""));
        }
        for (String row : rows(activity)) {
            System.out.println("Row: " + row);
        }
        // A device runs the grid's next frame at once, and Glide decodes its tiles on its own
        // threads: let the main looper run for a second before the draw.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        try {
            View window = activity.getWindow().getDecorView();
            // Bitmap.createBitmap throws for a zero width or height, as when the window was never
            // laid out; the catch of Throwable reports that, or any draw or write failure, without
            // failing the run.
            Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(bitmap));
            // The path is relative to the working directory, and the target folder must already
            // exist for the stream to open.
            try (FileOutputStream out = new FileOutputStream(new File("target/start.png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Window: target/start.png");
        } catch (Throwable e) {
            System.out.println("Window not drawn: " + e);
        }
    }
}
