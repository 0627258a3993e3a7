package com.norvavel.photos.Fragments;

import android.content.DialogInterface;

/**
 * Cancel button of the new-album dialog. The dialog just closes.
 */
class CancelAlbumClickListener implements DialogInterface.OnClickListener{
    final AlbumItemClickListener2 albumListener;

    CancelAlbumClickListener(AlbumItemClickListener2 albumListener) {
        this.albumListener=albumListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
