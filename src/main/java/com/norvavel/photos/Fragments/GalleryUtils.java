/*
 * Static helpers for the gallery screens: unit conversion, a runtime-permission check, building
 * the string map that the adapters read, formatting epoch-second timestamps for headers, and
 * counting images in a media bucket through MediaStore. None of them keeps state between calls.
 */
package com.norvavel.photos.Fragments;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MergeCursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import androidx.core.content.ContextCompat;

public class GalleryUtils {

    public static float dpToPx(float dp, Context context){
        // Scales by densityDpi over the 160 dpi baseline: at 480 dpi, 10 dp gives 30 px.
        return dp * ((float)context.getResources().getDisplayMetrics().densityDpi / 160);
    }

    /**
     * With a null context or a null array nothing is checked and true is returned; otherwise it
     * returns false at the first permission not granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        // Runtime permissions are only checked from Android M on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * These keys are the ones the adapters read, and an empty path makes the entry a header.
     */
    public static HashMap<String, String> createItemMap(String album_name,
                                                        String path,
                                                        String timestamp,
                                                        String date_taken,
                                                        String date_modified){

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("album_name", album_name);
        map.put("path", path);
        map.put("timestamp", timestamp);
        map.put("date", date_taken);
        // Both dates share the "date" key, so date_modified replaces date_taken.
        map.put("date", date_modified);
        return map;
    }

    public static String formatTimestamp(String timestamp){
        String date;

        try {
            // The input is in epoch seconds, and multiplying by 1000 gives the milliseconds Date
            // expects. The output uses "dd, MMM, yyyy" in the default locale. Any parse failure,
            // including a null input, yields an empty string.
            Long timeStampLong = Long.parseLong(timestamp);
            timeStampLong = timeStampLong * 1000;

            Date d = new Date(timeStampLong);
            SimpleDateFormat sdf = new SimpleDateFormat("dd, MMM, yyyy");
            date = sdf.format(d);

            return date;

        } catch (Exception e){
            date = "";
            return date;
        }

    }

    /**
     * Counts rows in both the external and internal image stores whose bucket display name equals
     * bucketName, passed as a selection argument, and returns text such as "12 Photos".
     */
    public static String countPhotos(Context context, String bucketName) {
        Uri external = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Uri internal = MediaStore.Images.Media.INTERNAL_CONTENT_URI;
        String[] projection = new String[]{MediaStore.Images.ImageColumns.DATA,
                MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                MediaStore.Images.ImageColumns.DATE_MODIFIED};
        String[] selectionArgs = new String[]{String.valueOf(bucketName)};
        Cursor cursExternal = context.getContentResolver().query(external, projection, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME + " = ?", selectionArgs, null);
        Cursor cursInternal = context.getContentResolver().query(internal, projection, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME + " = ?", selectionArgs, null);
        // A MergeCursor's count is the sum of the two cursors' counts.
        Cursor cursPhotos = new MergeCursor(new Cursor[] {cursExternal, cursInternal});

        int count = cursPhotos.getCount();
        // Closing the merge cursor also closes both queries.
        cursPhotos.close();

        int finalCount = count;

        return finalCount + " Photos";
    }

}
