package com.norvavel.photos.Fragments;

import android.media.MediaScannerConnection;
import android.net.Uri;

class ScanCompletedListener2 implements MediaScannerConnection.OnScanCompletedListener {
    final AlbumListFragment.LoadAlbumsTask owner;

    ScanCompletedListener2(AlbumListFragment.LoadAlbumsTask owner) {
        this.owner = owner;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
