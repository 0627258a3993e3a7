/*
 * Robolectric tests that drive MainActivity through the album flows with real files on external
 * storage. They cover the album strip, opening an album, creating one from the top button or the
 * last tile, and adding photos from the detail screen or a selection, by copy or by move. The
 * @Before fixture writes four dated pictures and launches the activity. Helpers tap views, fill
 * the latest dialog, and read back tiles, grid rows, titles and album folders, with settle() after
 * each action before asserting.
 */
package com.norvavel.photos.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.norvavel.photos.MainActivity;
import com.norvavel.photos.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class AlbumsTest extends GalleryTestBase {
    /**
     * Strip order follows each album's newest photo: Trips' c, then Camera's b, then Old's a, with
     * the create tile last.
     */
    static final List<String> STRIP = Arrays.asList("Trips 1 Photos", "Camera 2 Photos", "Old 1 Photos", "Create new album");
    MainActivity activity;
    File camA, camB, trip, oldA;

    /** Grid order, newest first: c, b, Camera's a, Old's a (named like Camera's on purpose). */
    @Before
    public void pictures() throws Exception {
        // Camera and Old both hold an a.png, so a cover looked up by file name alone would come
        // from the wrong folder.
        camA = picture("DCIM/Camera", "a.png", 2021, 3, 5);
        camB = picture("DCIM/Camera", "b.png", 2021, 3, 6);
        trip = picture("Pictures/Trips", "c.png", 2021, 4, 2);
        oldA = picture("Pictures/Old", "a.png", 2020, 4, 2);
        // Launched after the files exist, so the first load lists all four; tests that add a file
        // relaunch for the same reason.
        activity = launch(true);
    }

    Fragment shown() {
        // R.id.frame is the container that AlbumTileClickListener replaces.
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    GridView albumGrid() {
        return shown().getView().findViewById(R.id.galleryGridView);
    }

    /** The album tiles (strip or picker) as "name count", whether scrolled into view or not. */
    List<String> tiles() {
        GridView grid = albumGrid();
        List<String> tiles = new ArrayList<>();
        // getView with a null convertView builds each tile fresh, so off-screen tiles are read too
        // and no view is recycled between positions.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            tiles.add(texts(grid.getAdapter().getView(i, null, grid)).trim());
        }
        return tiles;
    }

    static String texts(View view) {
        // For example, a tile holding TextViews "Camera" and "2 Photos" yields " Camera 2 Photos",
        // which tiles() trims. Only a TextView's own visibility is checked.
        String text = view instanceof TextView && view.getVisibility() == View.VISIBLE ? " " + ((TextView) view).getText() : "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text += texts(((ViewGroup) view).getChildAt(i));
        }
        return text;
    }

    void tapTile(int position) {
        GridView grid = albumGrid();
        // A GridView has child views only for visible items, so the position is scrolled into view
        // first.
        grid.setSelection(position);
        settleLater();
        // Child indexes count from the first visible position: if position 2 is the first visible
        // one, position 3 is child 1.
        View tile = grid.getChildAt(position - grid.getFirstVisiblePosition());
        assertNotNull(tile);
        grid.performItemClick(tile, position, position);
        settle();
    }

    View photo(int position) {
        RecyclerView grid = shown().getView().findViewById(R.id.galleryGridingView);
        // Null, and therefore a NullPointerException, when no holder is laid out at that position.
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /** New album from the strip's top button: the photo picker for that name. */
    SelectPhotosFragment pickerFor(String name) {
        tap(R.id.navigation_album);
        tap(R.id.newAlbumTop);
        ok(name, false);
        // The cast fails if the name dialog rejected the name and no picker opened.
        return (SelectPhotosFragment) shown();
    }

    View photoOf(File file) {
        // Assumes rows(activity) lists paths in adapter order; a file that is not listed gives
        // index -1 and no holder.
        return photo(rows(activity).indexOf(file.getPath()));
    }

    void tap(int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    static AlertDialog dialog() {
        // ShadowDialog.getLatestDialog returns the dialog shown last, so after OK opens a second
        // dialog, this points to the new one.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String dialogTitle() {
        return ((TextView) dialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    /** Types the name (if any), ticks the move box (if asked) and taps OK. */
    static void ok(String name, boolean move) {
        if (name != null) {
            ((EditText) dialog().findViewById(R.id.etComments)).setText(name);
        }
        if (move) {
            // R.id.radio is the move box; when it is left unticked, the add copies instead of
            // moving.
            dialog().findViewById(R.id.radio).performClick();
        }
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(); // the scan callbacks' grid loads before the moves' delayed one
        settleLater();
    }

    String title() {
        return ((TextView) activity.findViewById(R.id.textView)).getText().toString();
    }

    static File album(String name) {
        // App albums live under appname/media, apart from the DCIM and Pictures folders that hold
        // the fixture files.
        return new File(Environment.getExternalStorageDirectory(), "appname/media/" + name);
    }

    static List<String> files(String album) {
        // Arrays.asList throws on a null array, so the folder must exist; names are sorted because
        // File.list gives no order.
        List<String> names = new ArrayList<>(Arrays.asList(album(album).list()));
        Collections.sort(names);
        return names;
    }

    static void toast(String text) {
        assertEquals(text, ShadowToast.getTextOfLatestToast());
        // Reset so a later toast check cannot match this toast again.
        ShadowToast.reset();
    }

    void addToAlbumFrom(int button) {
        tapMenuItem(activity, button, "Add to album");
        // The title confirms the picker opened before any tile is tapped.
        assertEquals("Select album", title());
    }

    @Test
    public void albumsTabShowsOneTilePerAlbumWithItsOwnCoverNewestFirst() {
        // Only the first three maps are real albums. Each cover's folder must match its album
        // name, which the twin a.png files would break.
        tap(R.id.navigation_album);

        assertEquals(STRIP, tiles());
        for (HashMap<String, String> album : ((AlbumListFragment) shown()).albums.subList(0, 3)) {
            assertEquals(album.get("album_name"), new File(album.get("path")).getParentFile().getName());
        }
    }

    @Test
    public void tappingAnAlbumShowsOnlyItsPhotosAndBackReturnsToTheStrip() {
        tap(R.id.navigation_album);

        // Tile 1 is Camera; its grid holds only Camera's two files, newest first.
        tapTile(1);
        assertEquals("Camera", title());
        assertEquals(Arrays.asList(camB.getPath(), camA.getPath()), rows(activity));

        activity.onBackPressed();
        settle();
        assertEquals("Albums", title());
        assertEquals(STRIP, tiles());
    }

    @Test
    public void newAlbumButtonCopiesThePickedPhotosIntoANewAlbum() {
        tap(R.id.navigation_album);
        tap(R.id.newAlbumTop);
        ok("Holiday", false);
        assertEquals("Select images", title());

        // Grid rows, newest first, are c, b, Camera's a and Old's a, so rows 0 and 2 are trip and
        // camA.
        photo(0).performClick();
        photo(2).performClick();
        assertEquals("+2 ", ((TextView) activity.findViewById(R.id.createAlbum)).getText().toString());
        tap(R.id.createAlbum);
        assertEquals("Add 2 files to Holiday", dialogTitle());
        ok(null, false);

        // Copies keep their file names.
        assertEquals(Arrays.asList("a.png", "c.png"), files("Holiday"));
        assertTrue(camA.exists() && trip.exists());
        assertEquals("Albums", title());
        assertEquals("Holiday 2 Photos", tiles().get(0));
    }

    @Test
    public void afterAnAlbumPhotoWasOpenedAndClosedTheNewAlbumPickerListsEveryPhoto() {
        // Opening Camera sets AlbumState's album filter. After one of its photos is opened and
        // closed, the new-album picker must still list all four photos.
        tap(R.id.navigation_album);
        tapTile(1);
        photo(0).performClick();
        settle();
        tap(R.id.backButton);
        activity.onBackPressed();
        settle();
        tap(R.id.newAlbumTop);
        ok("Pets", false);

        assertEquals(4, ((SelectPhotosFragment) shown()).photos.size());
        // Row 3 is Old's a.png.
        photo(3).performClick();
        tap(R.id.createAlbum);
        ok(null, false);
        assertEquals(Arrays.asList("a.png"), files("Pets"));
        assertEquals("Pets 1 Photos", tiles().get(0));
    }

    @Test
    public void lastTileCreatesAnAlbumAndTheBoxMovesThePhotos() {
        tap(R.id.navigation_album);
        tapTile(3);
        ok("Holiday", false);
        photo(0).performClick();
        tap(R.id.createAlbum);
        // Moving c.png out leaves Trips with no photo, so its tile is gone and Holiday takes first
        // place.
        ok(null, true);

        assertEquals(Arrays.asList("c.png"), files("Holiday"));
        assertFalse(trip.exists());
        assertEquals(Arrays.asList("Holiday 1 Photos", "Camera 2 Photos", "Old 1 Photos", "Create new album"), tiles());
    }

    @Test
    public void addToAlbumFromThePhotoDetailCopiesItAndOpensTheAlbum() {
        // Row 1 is camB; the detail screen's Add to album opens the same strip as a picker.
        photo(1).performClick();
        settle();
        addToAlbumFrom(R.id.imageDetailButton);
        assertEquals(STRIP, tiles());

        tapTile(0);
        // Picking an existing album asks for confirmation before copying.
        assertEquals("Add this image to Trips ?", dialogTitle());
        ok(null, false);

        assertEquals(Arrays.asList("b.png"), files("Trips"));
        assertTrue(camB.exists());
        assertEquals("Trips", title());
        assertEquals(Arrays.asList(new File(album("Trips"), "b.png").getPath(), trip.getPath()), rows(activity));
    }

    @Test
    public void backLeavesAnAlbumOpenedByAddToAlbumFromThePhotosTabWhichThenListsEveryPhoto() {
        photo(1).performClick();
        settle();
        addToAlbumFrom(R.id.imageDetailButton);
        tapTile(0);
        ok(null, false);
        assertEquals("Trips", title());

        // Back must leave the album for the album list. The photos tab must then list all five
        // files, the copy included, not Trips alone.
        activity.onBackPressed();
        settle();
        assertEquals("Albums", title());
        assertTrue(shown() instanceof AlbumListFragment);
        tap(R.id.navigation_photos);
        assertEquals("Photos", title());
        assertEquals(5, rows(activity).size());
    }

    @Test
    public void addToAlbumFromTheSelectionMovesThemAndOpensTheAlbum() {
        // The long click starts a selection with camB, and the plain click adds camA.
        photo(1).performLongClick();
        settle();
        photo(2).performClick();
        addToAlbumFrom(R.id.selectedTopButtoon);
        tapTile(0);
        ok(null, true);

        assertEquals(Arrays.asList("a.png", "b.png"), files("Trips"));
        assertFalse(camA.exists() || camB.exists());
        assertEquals("Trips", title());
        // Trips lists its original c.png plus the two moved files.
        assertEquals(3, rows(activity).size());
    }

    @Test
    public void createNewAlbumInThePickerCopiesThePhotoThere() {
        photo(0).performClick();
        settle();
        addToAlbumFrom(R.id.imageDetailButton);
        tapTile(3);
        ok("Holiday", false);
        // A name typed at the picker's create tile still gets the confirmation dialog.
        assertEquals("Add this image to Holiday ?", dialogTitle());
        ok(null, false);

        assertEquals(Arrays.asList("c.png"), files("Holiday"));
        assertTrue(trip.exists());
        assertEquals("Holiday", title());
        assertEquals(Arrays.asList(new File(album("Holiday"), "c.png").getPath()), rows(activity));
    }

    @Test
    public void anEmptyNameOrSelectionOnlyShowsAToast() {
        // Empty names are tried from the picker's create tile, the strip's top button and the
        // strip's create tile. Each one only shows a toast, and the strip keeps its tiles.
        photo(0).performClick();
        settle();
        addToAlbumFrom(R.id.imageDetailButton);
        tapTile(3);
        ok("", false);
        toast("Please enter the album name");
        tap(R.id.navigation_album);
        tap(R.id.newAlbumTop);
        ok("", false);
        toast("Please enter the album name");
        tapTile(3);
        ok("", false);
        toast("Please enter the album name");
        assertEquals(STRIP, tiles());

        tapTile(3);
        ok("Holiday", false);
        // With no photo picked, the toast appears and no Holiday folder is made.
        tap(R.id.createAlbum);
        toast("Please select at least one image");
        assertFalse(album("Holiday").exists());
    }

    @Test
    public void aPhotoAlreadyInTheAlbumIsNeitherCopiedOverItselfNorDeleted() throws Exception {
        // x.png is newer than every fixture photo, so after the relaunch it is row 0.
        File inTrips = picture("appname/media/Trips", "x.png", 2022, 1, 1);
        long size = inTrips.length();
        activity = launch(true);
        photo(0).performLongClick();
        settle();
        addToAlbumFrom(R.id.selectedTopButtoon);
        tapTile(0);
        // Moving x into its own album must leave the file as it is, yet Trips still opens.
        ok(null, true);
        assertEquals("Trips", title());
        tap(R.id.navigation_photos);

        photo(0).performClick();
        settle();
        addToAlbumFrom(R.id.imageDetailButton);
        tapTile(0);
        // The second try, from the detail screen, shows a toast instead.
        ok(null, true);
        toast("Please select different album");
        tapTile(3);
        // Typing an existing album's name at the create tile is treated the same way.
        ok("Trips", false);
        ok(null, true);
        toast("Please select different album");
        // The unchanged size and the lone x.png show the file was neither rewritten nor deleted.
        assertEquals(size, inTrips.length());
        assertEquals(Arrays.asList("x.png"), files("Trips"));
    }

    @Test
    public void aPhotoWhoseCopyFailsIsNotDeletedByAMove() {
        // Folders named b.png in Trips and Later mean no b.png file can be written there, so
        // copying camB to either fails.
        assertTrue(new File(album("Trips"), "b.png").mkdirs() && new File(album("Later"), "b.png").mkdirs());
        // Both entry points against both kinds of target give four failed moves, each of which
        // must leave camB in place.
        for (int from : new int[]{R.id.imageDetailButton, R.id.selectedTopButtoon}) {
            for (int tile : new int[]{0, 3}) { // Trips, or a new album named Later
                tap(R.id.navigation_photos);
                if (from == R.id.imageDetailButton) {
                    photoOf(camB).performClick();
                } else {
                    photoOf(camB).performLongClick();
                }
                settle();
                addToAlbumFrom(from);
                tapTile(tile);
                if (tile == 3) {
                    ok("Later", false);
                }
                ok(null, true);
                assertTrue(camB.exists());
            }
        }

        // The new-album picker for Later is a fifth path; camB's row is found by its path rather
        // than a fixed index.
        List<HashMap<String, String>> picked = pickerFor("Later").photos;
        for (int i = 0; i < picked.size(); i++) {
            if (picked.get(i).get("path").equals(camB.getPath())) {
                photo(i).performClick();
            }
        }
        tap(R.id.createAlbum);
        ok(null, true);
        assertTrue(camB.exists());
    }

    @Test
    public void aSelectedPhotoAlreadyInTheAlbumDoesNotSkipTheOneAfterIt() throws Exception {
        // x, already in Trips, is selected first. Skipping it must still move camB, the next
        // selected photo, as the added b.png and the missing camB show.
        File inTrips = picture("appname/media/Trips", "x.png", 2022, 1, 1);
        activity = launch(true);
        photoOf(inTrips).performLongClick();
        settle();
        photoOf(camB).performClick();
        addToAlbumFrom(R.id.selectedTopButtoon);
        tapTile(0);
        ok(null, true);
        assertEquals(Arrays.asList("b.png", "x.png"), files("Trips"));
        assertFalse(camB.exists());

        tap(R.id.navigation_photos);
        photoOf(inTrips).performLongClick();
        settle();
        photoOf(camA).performClick();
        addToAlbumFrom(R.id.selectedTopButtoon);
        tapTile(3);
        ok("Trips", false);
        ok(null, true);
        assertEquals(Arrays.asList("a.png", "b.png", "x.png"), files("Trips"));
        assertFalse(camA.exists());
    }

    @Test
    public void aReloadWhileThePickerLoadsListsEachPhotoOnce() {
        SelectPhotosFragment picker = pickerFor("Holiday");

        // Two grants in a row for request 1 (0 is PackageManager.PERMISSION_GRANTED) start two
        // loads; the picker must still hold four photos, not eight.
        picker.onRequestPermissionsResult(1, STORAGE, new int[]{0, 0});
        picker.onRequestPermissionsResult(1, STORAGE, new int[]{0, 0});
        settle();
        assertEquals(4, picker.photos.size());
    }

    @Test
    public void leavingTheAppWhileThePickerLoadsStillFinishesTheLoad() {
        SelectPhotosFragment picker = pickerFor("Holiday");
        CountDownLatch gate = new CountDownLatch(1);
        // A task waiting on the latch occupies AsyncTask's serial executor, so a load started with
        // AsyncTask.execute queues behind it until after the activity is destroyed.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                gate.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });

        picker.onRequestPermissionsResult(1, STORAGE, new int[]{0, 0});
        controller.pause().stop().destroy();
        gate.countDown();
        settle();
        // The load must have run to the end and must not have been cancelled by the destroy.
        assertEquals(AsyncTask.Status.FINISHED, picker.loadTask.getStatus());
        assertFalse(picker.loadTask.isCancelled());
    }

    @Test
    public void aMissingSourceFileCopiesNothing() {
        tap(R.id.navigation_album);
        tap(R.id.newAlbumTop);
        ok("Holiday", false);
        photo(0).performClick();
        // trip is deleted after it was picked, so the copy has no source.
        trip.delete();
        tap(R.id.createAlbum);
        ok(null, false);
        assertEquals(Arrays.asList(), files("Holiday"));
        // Trips lost its only file and Holiday got none, so neither has a tile.
        assertEquals(Arrays.asList("Camera 2 Photos", "Old 1 Photos", "Create new album"), tiles());

        tapTile(0);
        photo(0).performClick();
        settle();
        // camB is deleted while its detail is open, then moved into Old through picker tile 1.
        camB.delete();
        addToAlbumFrom(R.id.imageDetailButton);
        tapTile(1);
        ok(null, true);
        assertEquals(Arrays.asList(), files("Old"));
        assertEquals("Old", title());
        assertEquals(Arrays.asList(oldA.getPath()), rows(activity));
    }

    @Test
    public void aNewAlbumNameInThePickerMovesWithTheBoxAndOpensThatAlbum() {
        photo(1).performLongClick();
        settle();
        photo(2).performClick();
        addToAlbumFrom(R.id.selectedTopButtoon);
        tapTile(3);
        ok("Later", false);
        // A new name at the picker, with the box ticked, moves both files and opens that album.
        ok(null, true);
        assertEquals(Arrays.asList("a.png", "b.png"), files("Later"));
        assertFalse(camA.exists() || camB.exists());
        assertEquals("Later", title());
        assertEquals(2, rows(activity).size());
        tap(R.id.navigation_photos);

        // Row 0 is now one of the two files moved into Later, as Later dropping to one file
        // confirms.
        photo(0).performClick();
        settle();
        addToAlbumFrom(R.id.imageDetailButton);
        tapTile(3);
        ok("Solo", false);
        ok(null, true);
        assertEquals(1, files("Solo").size());
        assertEquals(1, files("Later").size());
        assertEquals("Solo", title());
        assertEquals(1, rows(activity).size());
    }
}
