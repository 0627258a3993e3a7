/*
 * Called when the media scanner finishes a path requested by MoveToAlbumDialogListener. It shows a
 * long toast on the activity's application context for each scan and ignores the path and uri.
 */
package com.norvavel.photos;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.widget.Toast;

class ScanToastListener implements MediaScannerConnection.OnScanCompletedListener {
final MoveToAlbumDialogListener owner;
    ScanToastListener(MoveToAlbumDialogListener owner) {
        this.owner = owner;
    }
    public void onScanCompleted(String path, Uri uri) {
        Toast.makeText(owner.owner.getApplicationContext(), "Ok DUDE",
                Toast.LENGTH_LONG).show();
    }
}
