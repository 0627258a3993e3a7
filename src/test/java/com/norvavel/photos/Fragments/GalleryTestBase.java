/*
 * Gives the Robolectric tests of the photo app a shared harness. Before each test a media content
 * provider is registered and the static AlbumState is put back to its starting values. Tests then
 * write dated PNG files into external storage with picture, launch MainActivity and drive it.
 * settle, settleLater and assertNoLatePost step the main looper and wait on the AsyncTask pool, so
 * background loads finish before a test asserts anything. tapMenuItem and rows turn popup menus
 * into single calls and the shown grid into a list of strings. The static controller holds only
 * the latest launch, so a second launch in one test replaces it.
 */
package com.norvavel.photos.Fragments;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norvavel.photos.MainActivity;
import com.norvavel.photos.R;
import com.norvavel.photos.host.MediaStoreProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import javax.imageio.ImageIO;

import qqq.AlbumState;
import qqq.Page;
import qqq.ViewMode;

/**
 * Runs the app as its host does: the media provider and scanner stand-ins over pictures written to
 * external storage, and MainActivity built by Robolectric.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GalleryTestBase {
    /**
     * Both storage permissions, which launch grants to the application as a pair when called with
     * true.
     */
    public static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /** The controller of the activity launch made last. */
    public static ActivityController<MainActivity> controller;

    @Before
    public void resetHost() {
        // Repeated before every test so that queries to the media authority reach
        // MediaStoreProvider in each fresh test application.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // AlbumState is static and lives as long as the test JVM.
        AlbumState.setSelectionMode(false);
        // Each setter undoes what an earlier test in the same JVM may have left behind. The grid
        // then opens in album view on the photos page, with no filter, no selection and no detail
        // shown.
        AlbumState.resetSelection();
        AlbumState.setAlbumFilter("");
        AlbumState.setAlbumName("");
        AlbumState.setViewMode(ViewMode.ALBUM);
        AlbumState.setCurrentPage(Page.photos);
        AlbumState.setDetailShown(false);
        AlbumState.setInsideAlbum(false);
    }

    /** A small PNG in external storage's folder, dated at noon of the given day. */
    public static File picture(String folder, String name, int year, int month, int day) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        // mkdirs gives false when the folder already exists; the result is ignored, so a second
        // picture in the same folder works.
        dir.mkdirs();
        File file = new File(dir, name);
        // A black 4 by 3 RGB image, so a test can check a 4:3 shape on whatever is displayed.
        ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", file);
        // GregorianCalendar months start at zero, hence month - 1. For example 2021, 3, 5 gives 5
        // March 2021 at 12:00 in the default time zone, well away from midnight on either side.
        file.setLastModified(new GregorianCalendar(year, month - 1, day, 12, 0).getTimeInMillis());
        return file;
    }

    public static MainActivity launch(boolean granted) {
        Application app = RuntimeEnvironment.getApplication();
        if (granted) {
            // Granted before the activity is built, because setup runs the whole launch up to a
            // resumed activity at once.
            shadowOf(app).grantPermissions(STORAGE);
        }
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        return controller.get();
    }

    /** Runs the main looper and waits for the AsyncTasks until both are quiet. */
    public static void settle() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // Ends after three passes in a row with no unfinished pool task and an idle main looper.
        // It also ends after 1000 passes, at least five seconds of sleeping, without failing the
        // test.
        for (int quiet = 0, i = 0; quiet < 3 && i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // getTaskCount counts every submitted task and getCompletedTaskCount only the finished
            // ones, so a lower completed count means an AsyncTask is still queued or running. Any
            // such pass resets the quiet count to zero.
            quiet = pool.getCompletedTaskCount() < pool.getTaskCount() || !shadowOf(Looper.getMainLooper()).isIdle() ? 0 : quiet + 1;
            try {
                // The short sleep gives pool threads time to finish and post their results, which
                // the next idle then runs.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lets the app's delayed posts (500 ms after a delete or move) run, then settles. */
    public static void settleLater() {
        // Advancing the paused clock by 600 ms runs every post due within that span, which leaves
        // 100 ms of margin.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        settle();
    }

    /** Fails while a post is still queued on the main looper far beyond the app's short delays. */
    public static void assertNoLatePost() {
        // The uptime at which the next queued message is due; anything a minute or more past the
        // current uptime fails the assertion.
        Duration next = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime();
        assertTrue("a post is queued at " + next, next.toMillis() < SystemClock.uptimeMillis() + 60_000);
    }

    /** Opens a popup menu with a tap on its button, then taps the item with that title. */
    public static void tapMenuItem(MainActivity activity, int button, String title) {
        activity.findViewById(button).performClick();
        // The popup shown most recently, so the button's click must open a new popup, or an older
        // popup would be searched.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        Menu menu = popup.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            // Titles must match exactly, including any quote marks in them.
            if (menu.getItem(i).getTitle().toString().equals(title)) {
                // The popup's listener is called directly with the item, as a tap on that item
                // would do, and then settle lets its effects run.
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(menu.getItem(i));
                settle();
                return;
            }
        }
        // Reached only when no item has that title.
        throw new AssertionError("no menu item " + title);
    }

    /** The grid in R.id.frame: photos as their paths, headers as "# " and the text the adapter shows. */
    public static List<String> rows(MainActivity activity) {
        // Only a PhotoGridFragment in R.id.frame yields rows; any other fragment, or none at all,
        // gives an empty list.
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.frame);
        List<String> rows = new ArrayList<>();
        if (shown instanceof PhotoGridFragment) {
            PhotoGridFragment grid = (PhotoGridFragment) shown;
            for (int i = 0; i < grid.photoItems.size(); i++) {
                HashMap<String, String> row = grid.photoItems.get(i);
                // An empty path marks a header row, so each row map is expected to carry a path
                // key.
                if (!row.get("path").equals("")) {
                    rows.add(row.get("path"));
                } else {
                    // The header text is read as the adapter would show it: a fresh view holder is
                    // created, bound at this position, and the text of its txtHeader is taken.
                    AlbumAdapter.AlbumViewHolder holder = grid.adapter.onCreateViewHolder(grid.gridView, 0);
                    grid.adapter.onBindViewHolder(holder, i);
                    rows.add("# " + ((TextView) holder.itemView.findViewById(R.id.txtHeader)).getText());
                }
            }
        }
        return rows;
    }
}
