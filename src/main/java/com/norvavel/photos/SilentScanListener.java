/*
 * The completion callback for MediaRescanReceiver's "Unsplash" folder scan. It ignores both the
 * reported path and the uri.
 */
package com.norvavel.photos;

import android.media.MediaScannerConnection;
import android.net.Uri;

class SilentScanListener implements MediaScannerConnection.OnScanCompletedListener {
    final MediaRescanReceiver parent;

    SilentScanListener(MediaRescanReceiver parent) {

        this.parent = parent;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {

    }
}
