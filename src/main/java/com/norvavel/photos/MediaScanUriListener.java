/*
 * Another MainActivity scan callback. Any scan it is passed to completes without effect, since
 * onScanCompleted does nothing.
 */
package com.norvavel.photos;

import android.media.MediaScannerConnection;
import android.net.Uri;

class MediaScanUriListener implements MediaScannerConnection.OnScanCompletedListener {
    final MainActivity owner;

    MediaScanUriListener(MainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
