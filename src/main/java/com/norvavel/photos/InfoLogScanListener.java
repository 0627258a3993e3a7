/*
 * Logs at info level under the tag "ExternalStorage2" when a scan completes. MediaRescanReceiver
 * uses it for the scan of the whole external storage root.
 */
package com.norvavel.photos;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

class InfoLogScanListener implements MediaScannerConnection.OnScanCompletedListener {
    final MediaRescanReceiver parent;

    InfoLogScanListener(MediaRescanReceiver parent) {

        this.parent = parent;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // запись статуса сканирования в лог
        Log.i("ExternalStorage2", "Scanned " + path + ":");
        Log.i("ExternalStorage2", "-> uri=" + uri);
    }
}
