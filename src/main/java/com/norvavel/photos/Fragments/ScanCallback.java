/*
 * Scan-completion callback holding a SelectAlbumFragment.LoadAlbumsTask. The empty onScanCompleted
 * leaves both the task and the scanned file untouched.
 */
package com.norvavel.photos.Fragments;

import android.media.MediaScannerConnection;
import android.net.Uri;

class ScanCallback implements MediaScannerConnection.OnScanCompletedListener {
    final SelectAlbumFragment.LoadAlbumsTask owner;

    ScanCallback(SelectAlbumFragment.LoadAlbumsTask owner) {
        this.owner = owner;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
