/*
 * Dialog button handler with an empty onClick; pressing the button only triggers the dialog's
 * default dismissal.
 */
package com.norvavel.photos.Fragments;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {

    final AlbumItemClickListener owner;

    NoOpClickListener(AlbumItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
    }
}
