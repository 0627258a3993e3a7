/*
 * Scan-completion callback holding its MainActivity. The empty onScanCompleted ignores both the
 * scanned path and the returned uri.
 */
package com.norvavel.photos;

import android.media.MediaScannerConnection;
import android.net.Uri;

class MediaScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    final MainActivity owner;

    MediaScanCompletedListener(MainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
