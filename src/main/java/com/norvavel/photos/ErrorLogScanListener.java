/*
 * Logs each completed scan started by MediaRescanReceiver at error level under the tag
 * "ExternalStorage3". The first entry holds the scanned path and the second the content URI.
 */
package com.norvavel.photos;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

class ErrorLogScanListener implements MediaScannerConnection.OnScanCompletedListener {
    final MediaRescanReceiver parent;

    ErrorLogScanListener(MediaRescanReceiver parent) {

        this.parent = parent;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {

        Log.e("ExternalStorage3", "Scanned " + path + ":");

        // String concatenation prints "null" when the scanner reports no URI.
        Log.e("ExternalStorage3", "-> uri=" + uri);
    }
}
