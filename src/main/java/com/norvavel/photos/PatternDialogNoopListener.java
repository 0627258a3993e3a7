/*
 * Cancel handler for the backup-password dialog shown after a new pattern is confirmed. It does
 * nothing, so the saved pattern stays in place.
 */
package com.norvavel.photos;

import android.content.DialogInterface;

class PatternDialogNoopListener implements DialogInterface.OnClickListener {
    final PatternLockCallback callback;

    PatternDialogNoopListener(PatternLockCallback callback) {
        this.callback = callback;
    }

    public void onClick(DialogInterface dialog, int which) {

    }
}
