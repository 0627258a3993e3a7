/*
 * Runs when the user confirms the hide dialog. It copies either the single detail photo or every
 * selected photo into the app's private hid1 folder. If the dialog's checkbox is ticked, it then
 * deletes the originals whose copy did not throw. Before copying it hides the selection toolbar,
 * turns on hidden mode in AlbumState and selects the settings tab. Media scans and broadcasts
 * follow the copies and deletions so the media index reflects them, and a delayed task then closes
 * the detail view or shows settings.
 */
package com.norvavel.photos;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.CheckBox;
import android.widget.Toast;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.norvavel.photos.Fragments.PhotoItem;

import java.io.File;
import java.util.ArrayList;

import qqq.AlbumState;

class HidePhotosDialogListener implements DialogInterface.OnClickListener {
    final MainMenuItemClickListener owner;
    /**
     * The photo shown in the detail view; it is used only when selection mode is off.
     */
    final PhotoItem photo;
    /**
     * The inflated dialog layout; its checkbox decides whether originals are deleted.
     */
    final View dialogView;

    HidePhotosDialogListener(MainMenuItemClickListener owner, PhotoItem photo, View dialogView) {
        this.owner = owner;
        this.photo = photo;
        this.dialogView = dialogView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // fillAfter keeps the buttons at zero alpha once the 250 ms fade ends; setting them
        // INVISIBLE also stops them from taking touches.
        AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setDuration(250);
        fadeOut.setFillAfter(true);
        owner.activity.findViewById(R.id.selectedTopButtoon).startAnimation(fadeOut);
        owner.activity.findViewById(R.id.shareButton).startAnimation(fadeOut);
        owner.activity.findViewById(R.id.deleteButton).startAnimation(fadeOut);
        owner.activity.findViewById(R.id.selectedTopButtoon).setVisibility(View.INVISIBLE);
        owner.activity.findViewById(R.id.shareButton).setVisibility(View.INVISIBLE);
        owner.activity.findViewById(R.id.deleteButton).setVisibility(View.INVISIBLE);
        owner.activity.findViewById(R.id.show_dropdown_menu).setVisibility(View.VISIBLE);
        BottomNavigationView bottomNavigationView = owner.activity.findViewById(R.id.nav_view);
        // Hidden mode is switched on before any file is copied and before the tab change on the
        // next line.
        AlbumState.setShowHidden(true);
        bottomNavigationView.setSelectedItemId(R.id.navigation_settings);

        // Copy the photos into the app's private folder
        String filesDirPath = owner.activity.getFilesDir().getPath();
        File hiddenFolder = new File(filesDirPath, "/hid1/");

        if (!hiddenFolder.isDirectory()) {
            hiddenFolder.mkdirs();
        }
        // Originals whose copy failed are not deleted below.
        ArrayList<String> failedCopies = new ArrayList<>();

        // Outside selection mode only the detail photo is handled, and its copy keeps the original
        // file name.
        if (!AlbumState.isSelectionMode()) {
            try {
                owner.activity.copyFile(new File(photo.getUrl()), new File(hiddenFolder, photo.getName()));
            } catch (Exception e) {
                // Recording the source path here is what stops the delete step below from removing
                // an original that was not copied.
                failedCopies.add(photo.getUrl());
                Toast.makeText(owner.activity.getApplicationContext(), "Ok nebavi" +
                        e.getMessage(), Toast.LENGTH_LONG).show();
            }
            // The scan is requested even when the copy threw, on a target path that may not exist.
            String filePath = new File(hiddenFolder, photo.getName()).getAbsolutePath();
            MediaScannerConnection.scanFile(owner.activity, new String[] {filePath},
                    null, new EmptyScanListener(this));
        } else {

            // Each selected entry is a map whose "path" value is the source file; the name is the
            // text after the last '/', so /sdcard/DCIM/a.jpg gives a.jpg.
            for (int i = 0; i < AlbumState.getSelectedItems().size(); i++) {
                PhotoItem photo = new PhotoItem();
                String path = (String) AlbumState.getSelectedItems().get(i).get("path");
                String filename = path.substring(path.lastIndexOf('/') + 1);
                photo.setName(filename);
                photo.setUrl((String) AlbumState.getSelectedItems().get(i).get("path"));
                String hiddenPath = new File(hiddenFolder, photo.getName()).getAbsolutePath();
                String originalPath = new File(photo.getUrl()).getAbsolutePath();

                // An entry already inside hid1 maps to its own path and is skipped, both here and
                // in the delete loop, so a hidden file is never copied onto itself or deleted as
                // its own original.
                if (!hiddenPath.equals(originalPath)) {
                    try {
                        owner.activity.copyFile(new File(photo.getUrl()), new File(hiddenFolder, photo.getName()));
                    } catch (Exception e) {
                        failedCopies.add(photo.getUrl());
                        Toast.makeText(owner.activity, "Ok nebavi" +
                                e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    // As in single mode, the scan is requested even if this copy threw; the loop
                    // index goes to LastItemScanListener with each scan.
                    String copiedPath = new File(hiddenFolder, photo.getName()).getAbsolutePath();
                    MediaScannerConnection.scanFile(owner.activity, new String[]{copiedPath},
                            null, new LastItemScanListener(this, i));
                }

            }
        }
        // Delete the originals when the dialog's checkbox is ticked
        if(((CheckBox) dialogView.findViewById(R.id.radio)).isChecked()) {


            // A 1 ms fade with fillAfter makes the back and detail buttons vanish almost at once.
            AlphaAnimation fadeOutt = new AlphaAnimation(1, 0);
            fadeOutt.setDuration(1);
            fadeOutt.setFillAfter(true);
            owner.activity.findViewById(R.id.backButton).startAnimation(fadeOutt);
            owner.activity.findViewById(R.id.imageDetailButton).startAnimation(fadeOutt);
            if (!AlbumState.isSelectionMode()) {
                Uri uri = Uri.fromFile(new File(photo.getUrl()));

                File fdelete = new File(photo.getUrl());
                // The original is removed only if it still exists and its copy did not throw, so a
                // failed copy never loses the photo.
                if (fdelete.exists() && !failedCopies.contains(photo.getUrl())) {
                    if (fdelete.delete()) {

                        // On API 19 and later a scan request for the public Pictures directory is
                        // broadcast; older versions get a media-mounted broadcast for external
                        // storage instead.
                        if (Build.VERSION.SDK_INT >= 19) {
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            intent.setData(Uri.fromFile(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)));
                            owner.activity.sendBroadcast(intent);
                        } else {
                            owner.activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
                        }
                        // The deleted file's own URI is also sent for scanning, so its stale media
                        // entry can be dropped.
                        owner.activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                        // Handler() binds to the looper of the UI thread running onClick.
                        // CloseDetailTask runs 500 ms later, and only after a successful delete.
                        Handler handler = new Handler();
                        Runnable r = new CloseDetailTask(this);

                        handler.postDelayed(r, 500);

                    }
                }
            } else {
                for (int i = 0; i < AlbumState.getSelectedItems().size(); i++) {
                    Uri uri = Uri.fromFile(new File((String) AlbumState.getSelectedItems().get(i).get("path")));

                    File fdelete = new File((String) AlbumState.getSelectedItems().get(i).get("path"));
                    PhotoItem photo = new PhotoItem();
                    String path = (String) AlbumState.getSelectedItems().get(i).get("path");
                    String filename = path.substring(path.lastIndexOf('/') + 1);
                    photo.setName(filename);
                    photo.setUrl((String) AlbumState.getSelectedItems().get(i).get("path"));
                    String hiddenPath = new File(hiddenFolder, photo.getName()).getAbsolutePath();
                    String originalPath = new File(photo.getUrl()).getAbsolutePath();

                    if (!hiddenPath.equals(originalPath) && !failedCopies.contains(photo.getUrl())) {
                        if (fdelete.exists()) {
                            if (fdelete.delete()) {
                                StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
                                if (Build.VERSION.SDK_INT >= 19) {
                                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                    intent.setData(Uri.fromFile(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)));
                                    owner.activity.sendBroadcast(intent);
                                } else {
                                    owner.activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
                                }
                                owner.activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                                // ShowSettingsTask is posted only when the last selected item
                                // itself was deleted. If that item was skipped, failed to copy or
                                // was already gone, no task runs, even if earlier items were
                                // removed.
                                if (i == AlbumState.getSelectedItems().size() - 1) {
                                    Handler handler = new Handler();
                                    Runnable r = new ShowSettingsTask(this);
                                    handler.postDelayed(r, 500);

                                }
                            }
                        }
                    }
                }
            }

        }
    }
}
