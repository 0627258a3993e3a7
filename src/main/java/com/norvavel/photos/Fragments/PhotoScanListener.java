/*
 * Scan-completion callback tied to a SelectPhotosFragment.LoadImagesTask. Because onScanCompleted
 * does nothing, a completed scan has no effect here.
 */
package com.norvavel.photos.Fragments;

import android.media.MediaScannerConnection;
import android.net.Uri;

class PhotoScanListener implements MediaScannerConnection.OnScanCompletedListener {
    final SelectPhotosFragment.LoadImagesTask owner;

    PhotoScanListener(SelectPhotosFragment.LoadImagesTask owner) {
        this.owner = owner;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
