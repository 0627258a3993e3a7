/*
 * A scan-completion callback for the hide flow. Whatever path or uri the scanner reports, it
 * immediately runs CloseDetailTask on the calling thread instead of posting it.
 */
package com.norvavel.photos;

import android.media.MediaScannerConnection;
import android.net.Uri;

class EmptyScanListener implements MediaScannerConnection.OnScanCompletedListener {
    final HidePhotosDialogListener holder;

    EmptyScanListener(HidePhotosDialogListener holder) {

        this.holder = holder;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // The hidden copy of the shown photo is in place: close the photo and open the private folder.
        new CloseDetailTask(holder).run();
    }
}
