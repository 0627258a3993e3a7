/*
 * Handles the dialog's cancel button by doing nothing; the alert dialog dismisses itself, so no
 * photos are hidden.
 */
package com.norvavel.photos;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final MainMenuItemClickListener owner;

    CancelDialogListener(MainMenuItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
