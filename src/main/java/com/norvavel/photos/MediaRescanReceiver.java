/*
 * Starts a media rescan whenever the registered broadcast arrives. It broadcasts scan requests for
 * an "Unsplash" folder, starts three MediaScannerConnection scans, each with its own completion
 * listener, and then reloads the photo grid. The scans are asynchronous, so reloadPhotos(false)
 * runs before any of them report completion. owner.photoFragment must already have been created,
 * or the last call throws NullPointerException.
 */
package com.norvavel.photos;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;


class MediaRescanReceiver extends BroadcastReceiver {
    final MainActivity owner;

    MediaRescanReceiver(MainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // From KitKat on, apps other than the system may not send ACTION_MEDIA_MOUNTED. On those
        // versions a scan request for the single folder is broadcast instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent intentGallery = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            intentGallery.setData(Uri.fromFile(Environment.getExternalStoragePublicDirectory("/Unsplash")));
            owner.sendBroadcast(intentGallery);

        } else {
            owner.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        }

        owner.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + Environment.getExternalStorageDirectory() + "/Unsplash")));
        // The three scans cover the "Unsplash" folder reached in two ways and the external storage
        // root. Their completion callbacks respectively do nothing, log at error level, and log at
        // info level.
        MediaScannerConnection.scanFile(owner, new String[]{Environment.getExternalStorageDirectory() + "/Unsplash"}, null, new SilentScanListener(this));
        MediaScannerConnection.scanFile(owner, new String[]{Environment.getExternalStoragePublicDirectory("/Unsplash/").getAbsolutePath()}, null, new ErrorLogScanListener(this));
        MediaScannerConnection.scanFile(owner.getApplicationContext(), new String[]{Environment.getExternalStorageDirectory().toString()}, null, new InfoLogScanListener(this));
        owner.photoFragment.reloadPhotos(false);
    }
}
