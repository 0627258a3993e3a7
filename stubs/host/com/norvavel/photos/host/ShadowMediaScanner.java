// Stands in for the device's media scanner: calls back after MediaScannerConnection.scanFile.
package com.norvavel.photos.host;

import android.content.ContentUris;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import java.io.File;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Replaces Robolectric's ShadowMediaScannerConnection, which only records paths. As on a device,
 * each path's onScanCompleted comes later, on the main looper (when the test idles it), with a
 * content uri for an existing image file and null otherwise. Nothing is indexed: the
 * MediaStoreProvider reads the files at each query. Registered in robolectric.properties.
 */
@Implements(MediaScannerConnection.class)
public class ShadowMediaScanner {

    @Implementation
    protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
            MediaScannerConnection.OnScanCompletedListener callback) {
        if (callback == null || paths == null) {
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        for (String path : paths) {
            File file = new File(path);
            // mimeTypes is ignored, so whether a uri comes back rests only on the file's
            // extension.
            Uri uri = !MediaStoreProvider.isImage(file) ? null
                    : ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            MediaStoreProvider.idFor(file));
            main.post(() -> callback.onScanCompleted(path, uri));
        }
    }
}
