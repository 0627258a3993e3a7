/*
 * Cancel handler of the add-to-album confirmation: it only dismisses the dialog and leaves files
 * and AlbumState untouched.
 */
package com.norvavel.photos.Fragments;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

    final AlbumNameClickListener host;

    DismissClickListener(AlbumNameClickListener host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
