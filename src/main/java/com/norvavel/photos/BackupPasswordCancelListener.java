/*
 * Handles Cancel on the backup-password dialog by doing nothing, so the dialog closes and the
 * stored pattern and password stay as they are.
 */
package com.norvavel.photos;

import android.content.DialogInterface;

class BackupPasswordCancelListener implements DialogInterface.OnClickListener {
    final PatternLockCallback callback;

    BackupPasswordCancelListener(PatternLockCallback callback) {
        this.callback = callback;
    }

    public void onClick(DialogInterface dialog, int which) {

    }
}
