/*
 * Dialog button handler that keeps the tile listener it was built with and does nothing when
 * clicked.
 */
package com.norvavel.photos.Fragments;

import android.content.DialogInterface;

class CancelAlbumClickListener implements DialogInterface.OnClickListener{
    final AlbumTileClickListener albumListener;

    CancelAlbumClickListener(AlbumTileClickListener albumListener) {
        this.albumListener=albumListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
