/*
 * Dialog button handler that does nothing, so pressing the button only closes the dialog.
 */
package com.norvavel.photos;

import android.content.DialogInterface;

class NoopDialogListener implements DialogInterface.OnClickListener {
    final MainActivity owner;

    NoopDialogListener(MainActivity owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
