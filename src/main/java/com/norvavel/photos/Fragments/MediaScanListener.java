/*
 * Scan-completion callback holding its PhotoGridFragment.LoadPhotosTask. The empty onScanCompleted
 * ignores both the scanned path and the uri.
 */
package com.norvavel.photos.Fragments;

import android.media.MediaScannerConnection;
import android.net.Uri;

class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    final PhotoGridFragment.LoadPhotosTask owner;

    MediaScanListener(PhotoGridFragment.LoadPhotosTask owner) {
        this.owner = owner;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
