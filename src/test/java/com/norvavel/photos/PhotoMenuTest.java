/*
 * Checks the options popup behind show_dropdown_menu, which sets how the grid is grouped and
 * ordered and offers app-level actions. Before each test three pictures are written: two in
 * DCIM/Camera on 5 and 6 March 2021 and one in Pictures/Trips on 2 April 2021. That spread gives
 * different headers when grouping by day, by month and by album. Each test launches with storage
 * granted and compares rows, where a header shows as "# " followed by its label.
 */
package com.norvavel.photos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;

import com.norvavel.photos.Fragments.GalleryTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

public class PhotoMenuTest extends GalleryTestBase {
    File march5;
    File march6;
    File april2;

    @Before
    public void pictures() throws Exception {
        march5 = picture("DCIM/Camera", "a.png", 2021, 3, 5);
        march6 = picture("DCIM/Camera", "b.png", 2021, 3, 6);
        april2 = picture("Pictures/Trips", "c.png", 2021, 4, 2);
    }

    @Test
    public void groupByDayGivesOneHeaderPerDay() {
        MainActivity activity = launch(true);

        tapMenuItem(activity, R.id.show_dropdown_menu, "Day");

        // Newest first: three days give three headers, each followed by its one photo.
        assertEquals(Arrays.asList("# 02, Apr, 2021", april2.getPath(), "# 06, Mar, 2021", march6.getPath(),
                "# 05, Mar, 2021", march5.getPath()), rows(activity));
        // Reopening the popup must show Day as the checked grouping.
        activity.findViewById(R.id.show_dropdown_menu).performClick();
        Menu menu = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        assertTrue(menu.findItem(R.id.groupByDay).isChecked());
    }

    @Test
    public void groupByMonthGivesOneHeaderPerMonth() {
        MainActivity activity = launch(true);

        tapMenuItem(activity, R.id.show_dropdown_menu, "Month");

        // The 5th and 6th of March share a single Mar, 2021 header.
        assertEquals(Arrays.asList("# Apr, 2021", april2.getPath(), "# Mar, 2021", march6.getPath(), march5.getPath()), rows(activity));
    }

    @Test
    public void groupByAlbumHeadsEachRunOfAnAlbumAndNothingDropsTheHeaders() {
        MainActivity activity = launch(true);

        tapMenuItem(activity, R.id.show_dropdown_menu, "Album");
        // Each header carries the folder name of the photos below it, Trips for april2 and Camera
        // for the two March files.
        assertEquals(Arrays.asList("# Trips", april2.getPath(), "# Camera", march6.getPath(), march5.getPath()), rows(activity));
        // The title holds the quote marks themselves, since tapMenuItem matches titles exactly.
        tapMenuItem(activity, R.id.show_dropdown_menu, "\"Nothing\"");
        assertEquals(Arrays.asList(april2.getPath(), march6.getPath(), march5.getPath()), rows(activity));
    }

    @Test
    public void descendingThenAscendingFlipsTheOrder() {
        MainActivity activity = launch(true);

        tapMenuItem(activity, R.id.show_dropdown_menu, "Descending");
        // Descending gives the same order as the default, newest first.
        assertEquals(Arrays.asList(april2.getPath(), march6.getPath(), march5.getPath()), rows(activity));
        tapMenuItem(activity, R.id.show_dropdown_menu, "Ascending");
        assertEquals(Arrays.asList(march5.getPath(), march6.getPath(), april2.getPath()), rows(activity));
    }

    @Test
    public void groupingAndOrderComeBackInANewActivity() {
        MainActivity first = launch(true);
        // Ascending and then Descending leave the order where it began, while Month changes the
        // grouping.
        tapMenuItem(first, R.id.show_dropdown_menu, "Ascending");
        tapMenuItem(first, R.id.show_dropdown_menu, "Month");
        tapMenuItem(first, R.id.show_dropdown_menu, "Descending");

        // A new MainActivity in the same test; its grid must come up with Month grouping in
        // descending order.
        MainActivity again = launch(true);

        assertEquals(Arrays.asList("# Apr, 2021", april2.getPath(), "# Mar, 2021", march6.getPath(), march5.getPath()), rows(again));
    }

    @Test
    public void comingSoonItemsShowTheirToast() {
        MainActivity activity = launch(true);

        tapMenuItem(activity, R.id.show_dropdown_menu, "Zoom in");

        // Zoom in only shows this toast.
        assertEquals("Coming soon", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareRecommendsTheAppsStorePage() {
        MainActivity activity = launch(true);

        tapMenuItem(activity, R.id.show_dropdown_menu, "Share");

        // Sent through a chooser; the text must hold the app's store page link followed by a
        // newline.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=com.norvavel.photos\n"));
    }

    @Test
    public void privacyPolicyOpensItsLink() {
        MainActivity activity = launch(true);

        tapMenuItem(activity, R.id.show_dropdown_menu, "Privacy policy");

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The expected link is read from the string resource, so the test follows any change to
        // it.
        assertEquals(activity.getString(R.string.privacy_policy_link), intent.getDataString());
    }
}
