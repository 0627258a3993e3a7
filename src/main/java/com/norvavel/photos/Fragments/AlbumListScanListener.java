/*
 * Scan-completion callback tied to one AlbumListFragment.LoadAlbumsTask. Its onScanCompleted body
 * is empty, so a finished scan triggers nothing here.
 */
package com.norvavel.photos.Fragments;

import android.media.MediaScannerConnection;
import android.net.Uri;

class AlbumListScanListener implements MediaScannerConnection.OnScanCompletedListener {
    final AlbumListFragment.LoadAlbumsTask owner;

    AlbumListScanListener(AlbumListFragment.LoadAlbumsTask owner) {
        this.owner = owner;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
