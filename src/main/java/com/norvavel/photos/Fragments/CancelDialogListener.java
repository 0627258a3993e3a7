/*
 * Closes the dialog that owns the Cancel button and does nothing else; the stored parent listener
 * is never read.
 */
package com.norvavel.photos.Fragments;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final AlbumItemClickListener parent;

    CancelDialogListener(AlbumItemClickListener t) {
        this.parent = t;
    }

    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
