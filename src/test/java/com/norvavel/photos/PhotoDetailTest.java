/*
 * Drives the full-screen photo view of MainActivity. Before each test two pictures dated 5 and 6
 * March 2021 are written into DCIM/Camera, and the app is launched with storage granted. The grid
 * lists the newest picture first, so tile 0 is newer and tile 1 is older, and the detail's pager
 * starts on the tile that was tapped. Tests open a tile, then use bottom navigation items, the
 * back button, the back key or the detail popup. They check the fragment tagged photoDetail, the
 * navigation menu it swaps in, MyPrefsFile flags, started intents and the grid rows.
 */
package com.norvavel.photos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.norvavel.photos.Fragments.GalleryTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

public class PhotoDetailTest extends GalleryTestBase {
    /**
     * Set anew by openApp before every test.
     */
    File older;
    File newer;
    MainActivity activity;

    @Before
    public void openApp() throws Exception {
        older = picture("DCIM/Camera", "a.png", 2021, 3, 5);
        newer = picture("DCIM/Camera", "b.png", 2021, 3, 6);
        activity = launch(true);
    }

    Fragment tapTile(int position) {
        RecyclerView grid = activity.findViewById(R.id.galleryGridingView);
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // only tiles that are on screen can be tapped.
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle();
        // Null when no fragment was added with this tag.
        return activity.getSupportFragmentManager().findFragmentByTag("photoDetail");
    }

    void tapNav(int item) {
        // The item's view is looked up inside nav_view and clicked, which BottomNavigationView
        // turns into an item selection.
        activity.findViewById(R.id.nav_view).findViewById(item).performClick();
        settle();
    }

    Menu navMenu() {
        return ((BottomNavigationView) activity.findViewById(R.id.nav_view)).getMenu();
    }

    /** The intent inside the chooser the app started last. */
    Intent chosen() {
        // getNextStartedActivity also takes that intent off the shadow's queue, so each call sees
        // the next start. The chooser wraps the real intent in EXTRA_INTENT.
        return shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void tappingATileOpensThatPhoto() {
        Fragment detail = tapTile(1);

        assertTrue(detail.isVisible());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.content).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.backButton).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imageDetailButton).getVisibility());
        ViewPager pager = detail.getView().findViewById(R.id.animal_view_pager);
        // Index 1 matches tile 1, which holds the older picture.
        assertEquals(1, pager.getCurrentItem());
        // Pages are child fragments whose image_item argument is a file path. The page for older
        // must exist and show a drawable.
        Fragment page = detail.getChildFragmentManager().getFragments().stream()
                .filter(f -> older.getPath().equals(f.getArguments().getString("image_item"))).findFirst().get();
        assertNotNull(((ImageView) page.getView().findViewById(R.id.detail_image)).getDrawable());
        // While the detail is open, the navigation menu holds photo actions such as makeFav in
        // place of tabs such as photos.
        assertNotNull(navMenu().findItem(R.id.navigation_makeFav));
        assertNull(navMenu().findItem(R.id.navigation_photos));
    }

    @Test
    public void pagingShowsTheFavouriteMarkOfEachPhoto() {
        // Only newer is flagged, keyed by its path, before the detail opens on older.
        activity.getSharedPreferences("MyPrefsFile", 0).edit().putBoolean(newer.getPath(), true).apply();
        Fragment detail = tapTile(1);
        assertFalse(navMenu().findItem(R.id.navigation_makeFav).isChecked());

        ViewPager pager = detail.getView().findViewById(R.id.animal_view_pager);
        // Paging must refresh the makeFav check to the flag of the photo now shown: page 0 is
        // newer (flagged) and page 1 is older (not flagged).
        pager.setCurrentItem(0);
        settle();
        assertTrue(navMenu().findItem(R.id.navigation_makeFav).isChecked());
        pager.setCurrentItem(1);
        settle();
        assertFalse(navMenu().findItem(R.id.navigation_makeFav).isChecked());
    }

    @Test
    public void backButtonClosesTheDetailAndTheNextPhotoOpensVisible() {
        Fragment detail = tapTile(0);

        activity.findViewById(R.id.backButton).performClick();
        settle();

        assertFalse(detail.isVisible());
        // INVISIBLE rather than GONE after closing.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.content).getVisibility());
        assertNotNull(navMenu().findItem(R.id.navigation_photos));
        // A second open after a close must show the detail again rather than leave it hidden.
        assertTrue(tapTile(1).isVisible());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.content).getVisibility());
    }

    @Test
    public void shareSendsTheShownPhoto() {
        tapTile(1);

        tapNav(R.id.navigation_share);

        Intent send = chosen();
        // Even a single photo is sent as ACTION_SEND_MULTIPLE with a list of file URIs.
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> files = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // Tile 1 was tapped, so only older's URI is expected.
        assertEquals(Arrays.asList(Uri.fromFile(older)), files);
    }

    @Test
    public void editOpensAnEditorAndItsResultReloadsTheGrid() throws Exception {
        tapTile(0);
        tapNav(R.id.navigation_edit);
        // peek leaves the request queued and gives back its intent, the chooser that receiveResult
        // needs below.
        Intent chooser = shadowOf(activity).peekNextStartedActivityForResult().intent;
        Intent edit = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_EDIT, edit.getAction());
        assertEquals(Uri.fromFile(newer), edit.getData());
        // Written after the launch and dated 7 March, so it reaches the grid only if the editor's
        // result makes the app reload.
        File edited = picture("DCIM/Camera", "b_edited.png", 2021, 3, 7);

        // receiveResult finds the request by its chooser intent and delivers RESULT_OK with the
        // edited file's URI to the activity.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(edited)));
        settleLater();

        // Newest first: edited (7th), newer (6th), older (5th).
        assertEquals(Arrays.asList(edited.getPath(), newer.getPath(), older.getPath()), rows(activity));
    }

    @Test
    public void deleteRemovesTheFileAfterConfirming() {
        tapTile(0);

        tapNav(R.id.navigation_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // settleLater lets the delayed post after the delete run before the rows are read.
        settleLater();

        assertFalse(newer.exists());
        assertEquals(Arrays.asList(older.getPath()), rows(activity));
        // No post may be left scheduled a minute or more ahead once the delete is done.
        assertNoLatePost();
    }

    /** Lets the window draw its frames for that long, so that view animations run. */
    void drawFor(int millis) {
        View decor = activity.getWindow().getDecorView();
        // An offscreen bitmap the size of the decor view; drawing each frame is what makes view
        // animations step forward.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // Steps of 50 ms, so drawFor(300) runs six rounds of idling and drawing.
        for (int t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            decor.draw(canvas);
        }
        settle();
    }

    @Test
    public void backKeyClosesTheDetailWhenReleasedNotWhilePressed() {
        Fragment detail = tapTile(0);
        View view = detail.getView();
        // Focus lets the detail's own view take the key events dispatched to it.
        view.requestFocus();

        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // After only the press, the detail must still be shown once the animations have had 300 ms
        // to run.
        drawFor(300);
        assertTrue(detail.isVisible());

        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        drawFor(300);
        // The release closes the detail, brings the tab menu back and leaves the grid in date
        // order.
        assertFalse(detail.isVisible());
        assertNotNull(navMenu().findItem(R.id.navigation_photos));
        assertEquals(Arrays.asList(newer.getPath(), older.getPath()), rows(activity));
    }

    @Test
    public void deletingAFileAlreadyGoneChangesNothing() {
        tapTile(0);
        // The file vanishes from storage while the detail is open, so the confirmed delete finds
        // nothing to remove.
        newer.delete();

        tapNav(R.id.navigation_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settleLater();

        assertTrue(older.exists());
        // The detail stays open and the rows are unchanged, still listing the file that is now
        // gone.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("photoDetail").isVisible());
        assertEquals(Arrays.asList(newer.getPath(), older.getPath()), rows(activity));
    }

    @Test
    public void makeFavTogglesTheFlagAndTheFavoritesTabListsIt() {
        tapTile(1);

        tapNav(R.id.navigation_makeFav);
        // The flag is stored in MyPrefsFile under the photo's path.
        assertTrue(activity.getSharedPreferences("MyPrefsFile", 0).getBoolean(older.getPath(), false));
        activity.findViewById(R.id.backButton).performClick();
        settle();
        // The favourites tab lists only flagged photos, so older alone appears.
        tapNav(R.id.navigation_favorite);

        assertEquals(Arrays.asList(older.getPath()), rows(activity));
    }

    @Test
    public void makeFavOnAFavouriteClearsIt() {
        activity.getSharedPreferences("MyPrefsFile", 0).edit().putBoolean(older.getPath(), true).apply();
        tapTile(1);

        tapNav(R.id.navigation_makeFav);

        // The default is true, so this passes only if the key now holds false.
        assertFalse(activity.getSharedPreferences("MyPrefsFile", 0).getBoolean(older.getPath(), true));
    }

    @Test
    public void setAsAttachesTheShownPhoto() {
        tapTile(1);

        // Set as sits in the popup of imageDetailButton, not in the bottom navigation.
        tapMenuItem(activity, R.id.imageDetailButton, "Set as");

        Intent attach = chosen();
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals(Uri.fromFile(older), attach.getData());
    }
}
