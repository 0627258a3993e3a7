/*
 * Exercises selection on the photo grid: a long press starts selection mode, taps toggle tiles,
 * and share, delete, favourite and back act on or end the selection. Three pictures dated a day
 * apart are made before each launch, so the grid shows them newest first: c at position 0, b at 1,
 * a at 2. AlbumState holds the selection mode read by the asserts, and the MyPrefsFile preferences
 * hold favourite flags keyed by file path.
 */
package com.norvavel.photos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.norvavel.photos.Fragments.GalleryTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import qqq.AlbumState;

public class SelectionTest extends GalleryTestBase {
    File a;
    File b;
    File c;
    MainActivity activity;

    @Before
    public void openApp() throws Exception {
        a = picture("DCIM/Camera", "a.png", 2021, 3, 5);
        b = picture("DCIM/Camera", "b.png", 2021, 3, 6);
        c = picture("DCIM/Camera", "c.png", 2021, 3, 7);
        activity = launch(true);
    }

    /**
     * findViewHolderForAdapterPosition gives null for a position not laid out, so only the three
     * visible tiles can be used.
     */
    View tile(int position) {
        RecyclerView grid = activity.findViewById(R.id.galleryGridingView);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Counts a tile as checked only when its mark is visible and shows ic_checked; drawables
     * loaded from the same resource share one ConstantState, so the comparison tells ic_checked
     * from any other image.
     */
    boolean checked(int position) {
        ImageView mark = tile(position).findViewById(R.id.selected_image);
        return mark.getVisibility() == View.VISIBLE
                && mark.getDrawable().getConstantState() == activity.getDrawable(R.drawable.ic_checked).getConstantState();
    }

    /** Long-presses the first tile (c), then taps the second (b). */
    void selectTwo() {
        tile(0).performLongClick();
        settle();
        tile(1).performClick();
        settle();
    }

    @Test
    public void longPressStartsSelectionAndTapsToggleTiles() {
        tile(0).performLongClick();
        settle();
        assertTrue(AlbumState.isSelectionMode());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.shareButton).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.deleteButton).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.selectedTopButtoon).getVisibility());
        // The createAlbum label shows the number of selected items as +N.
        assertEquals("+1 ", ((TextView) activity.findViewById(R.id.createAlbum)).getText().toString());
        assertTrue(checked(0));

        tile(2).performClick();
        settle();
        assertEquals("+2 ", ((TextView) activity.findViewById(R.id.createAlbum)).getText().toString());
        assertTrue(checked(2));
        assertFalse(checked(1));

        // Tapping a selected tile deselects it, dropping the count back to one.
        tile(0).performClick();
        settle();
        assertEquals("+1 ", ((TextView) activity.findViewById(R.id.createAlbum)).getText().toString());
        assertFalse(checked(0));
    }

    @Test
    public void shareSendsEverySelectedPhoto() {
        selectTwo();

        activity.findViewById(R.id.shareButton).performClick();

        // The share intent arrives wrapped in a chooser, whose EXTRA_INTENT holds the
        // ACTION_SEND_MULTIPLE intent; the URIs follow selection order, c then b.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> files = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(Arrays.asList(Uri.fromFile(c), Uri.fromFile(b)), files);
    }

    @Test
    public void deleteRemovesTheSelectedFilesAndEndsSelection() {
        selectTwo();

        activity.findViewById(R.id.deleteButton).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to delete 2 file/s from device?",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settleLater();

        assertFalse(c.exists());
        assertFalse(b.exists());
        assertFalse(AlbumState.isSelectionMode());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.deleteButton).getVisibility());
        // Only a remains in the reloaded grid after both deletions.
        assertEquals(Arrays.asList(a.getPath()), rows(activity));
        assertNoLatePost();
    }

    @Test
    public void withNothingSelectedShareDeleteAndFavouriteOnlyToast() {
        // Selecting c and then tapping it again leaves nothing selected.
        tile(0).performLongClick();
        settle();
        tile(0).performClick();
        settle();

        activity.findViewById(R.id.shareButton).performClick();
        assertEquals("Nothing selected", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        activity.findViewById(R.id.deleteButton).performClick();
        assertEquals("Nothing selected", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        tapMenuItem(activity, R.id.selectedTopButtoon, "Favourite");
        assertEquals("Nothing selected", ShadowToast.getTextOfLatestToast());

        assertTrue(c.exists());
        // c has no favourite flag, so the Favourite item changed nothing.
        assertFalse(activity.getSharedPreferences("MyPrefsFile", 0).getBoolean(c.getPath(), false));
    }

    @Test
    public void favouriteFlagsTheSelectionAndOpensTheFavoritesTab() {
        selectTwo();

        tapMenuItem(activity, R.id.selectedTopButtoon, "Favourite");

        // Favouriting ends selection and switches to the Favorites tab, titled Hearted stuff,
        // which lists c and b newest first.
        assertFalse(AlbumState.isSelectionMode());
        assertEquals("Hearted stuff", ((TextView) activity.findViewById(R.id.textView)).getText().toString());
        assertEquals(Arrays.asList(c.getPath(), b.getPath()), rows(activity));
    }

    @Test
    public void backEndsSelectionAndClearsTheMarks() {
        selectTwo();

        activity.onBackPressed();
        settle();

        assertFalse(AlbumState.isSelectionMode());
        // Back hides the share button as GONE, unlike delete, which leaves the delete button
        // INVISIBLE.
        assertEquals(View.GONE, activity.findViewById(R.id.shareButton).getVisibility());
        assertFalse(checked(0));
        assertFalse(checked(1));
    }

    @Test
    public void favoritesTabListsOnlyFavouritesAndPhotosTabAllAgain() {
        // Flags b directly in MyPrefsFile, so the Favorites tab is tested without going through
        // selection.
        activity.getSharedPreferences("MyPrefsFile", 0).edit().putBoolean(b.getPath(), true).apply();

        activity.findViewById(R.id.nav_view).findViewById(R.id.navigation_favorite).performClick();
        settle();
        assertEquals(Arrays.asList(b.getPath()), rows(activity));

        activity.findViewById(R.id.nav_view).findViewById(R.id.navigation_photos).performClick();
        settle();
        assertEquals(Arrays.asList(c.getPath(), b.getPath(), a.getPath()), rows(activity));
    }
}
