/*
 * Checks the first screen: pictures from several folders listed newest first under the Photos
 * title, overlapping reloads listing each picture once, and the storage permission request
 * followed by loading once it is granted.
 */
package com.norvavel.photos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.widget.TextView;

import com.norvavel.photos.Fragments.GalleryTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;

public class StartTest extends GalleryTestBase {
    @Test
    public void startShowsEveryPictureNewestFirstUnderPhotos() throws Exception {
        // Made out of date order and across two folders, so the expected order can only come from
        // the dates.
        File older = picture("DCIM/Camera", "a.png", 2021, 3, 5);
        File newest = picture("Pictures/Trips", "c.png", 2022, 7, 1);
        File middle = picture("DCIM/Camera", "b.png", 2021, 3, 6);

        MainActivity activity = launch(true);

        assertEquals("Photos", ((TextView) activity.findViewById(R.id.textView)).getText().toString());
        assertEquals(Arrays.asList(newest.getPath(), middle.getPath(), older.getPath()), rows(activity));
    }

    @Test
    public void aReloadWhileTheGridLoadsListsEachPictureOnce() throws Exception {
        File older = picture("DCIM/Camera", "a.png", 2021, 3, 5);
        File newer = picture("DCIM/Camera", "b.png", 2021, 3, 6);
        MainActivity activity = launch(true);

        // Two reloads before the looper runs, so both loads overlap with the one from launch.
        activity.photoFragment.reloadPhotos(false);
        activity.photoFragment.reloadPhotos(false);
        settle();

        assertEquals(Arrays.asList(newer.getPath(), older.getPath()), rows(activity));
    }

    @Test
    public void withoutPermissionsTheAppAsksAndLoadsOnceGranted() throws Exception {
        File picture = picture("DCIM/Camera", "a.png", 2021, 3, 5);

        MainActivity activity = launch(false);

        assertNotNull(shadowOf(activity).getLastRequestedPermission());
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions).containsAll(Arrays.asList(STORAGE)));
        assertTrue(rows(activity).isEmpty());

        // The permission is granted in the shadow application as well as reported to the callback,
        // so any later permission check by the app also passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        activity.onRequestPermissionsResult(1, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        settle();

        assertEquals(Arrays.asList(picture.getPath()), rows(activity));
    }
}
