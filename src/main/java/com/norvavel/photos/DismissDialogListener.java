/*
 * Dismisses the dialog whose button was pressed; the button index is ignored.
 */
package com.norvavel.photos;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final MainActivity owner;

    DismissDialogListener(MainActivity owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
