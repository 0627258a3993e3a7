/*
 * Copies each selected photo into an album folder on external storage named after AlbumState's
 * album name and asks the media scanner to index every target path. If the dialog's checkbox is
 * ticked, it then deletes the originals whose copy succeeded. Afterwards it clears the selection
 * and its count and shows the albums fragment under the title "Albums". The album name is read
 * once, to build the folder, and cleared straight after, so it must be set before this dialog is
 * confirmed.
 */
package com.norvavel.photos;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import java.io.File;
import java.util.ArrayList;

import com.norvavel.photos.Fragments.PhotoItem;

import qqq.AlbumState;

class MoveToAlbumDialogListener implements DialogInterface.OnClickListener {
    final MainActivity owner;
    final View dialogView;

    MoveToAlbumDialogListener(MainActivity owner, View dialogView) {
        this.owner = owner;
        this.dialogView = dialogView;
    }

    public void onClick(DialogInterface dialog, int which) {
        String path = Environment.getExternalStorageDirectory().toString();
        // For an album named "Trip" the folder is <external storage>/appname/media/Trip.
        File albumFolder = new File(path, "/appname/media/" + AlbumState.getAlbumName()+"/");
        // Clearing the name here is harmless for this call, because albumFolder already holds the
        // full path.
        AlbumState.setAlbumName("");
        if (!albumFolder.isDirectory()) {
            // mkdirs also creates any missing parent folders; its result is not checked.
            albumFolder.mkdirs();
        }
        // Originals whose copy failed are not deleted below.
        ArrayList<String> failedCopies = new ArrayList<>();
        for (int i = 0; i < AlbumState.getSelectedItems().size(); i++) {
            PhotoItem photoItem = new PhotoItem();
            String selectedPath = AlbumState.getSelectedItems().get(i).get("path");
            photoItem.setName(selectedPath.substring(selectedPath.lastIndexOf('/') + 1));
            photoItem.setUrl(AlbumState.getSelectedItems().get(i).get("path"));
            try {
                // The copy keeps the original file name, so /sdcard/DCIM/a.jpg becomes <album
                // folder>/a.jpg. Any exception records the source path and shows a long toast with
                // the exception message.
                owner.copyFile(new File(photoItem.getUrl()), new File(albumFolder, photoItem.getName()));
            }catch (Exception e){
                failedCopies.add(photoItem.getUrl());
                Toast.makeText(owner.getApplicationContext(), "Ok nebavi" + e.getMessage() ,
                        Toast.LENGTH_LONG).show();
            }
            // This runs after the catch, so a scan is requested even for a target whose copy
            // failed. ScanToastListener shows a toast for each finished scan.
            final String absolutePath =  new File(albumFolder, photoItem.getName()).getAbsolutePath();
            // Tell the media scanner about the new file
            MediaScannerConnection.scanFile(owner, new String[] {absolutePath}, null,
                    new ScanToastListener(this));
        }

        // When the checkbox is ticked, the copy becomes a move. Originals are deleted only after
        // every copy has been tried, and only where their copy succeeded.
        if (((CheckBox) dialogView.findViewById(R.id.radio)).isChecked()) {
            for (int i = 0; i < AlbumState.getSelectedItems().size(); i++) {
            Uri uriPhoto = Uri.fromFile(new File(AlbumState.getSelectedItems().get(i).get("path")));
            File fdelete = new File(AlbumState.getSelectedItems().get(i).get("path"));

            // failedCopies holds the same path strings read from the selection, so a plain
            // contains check finds the failed ones.
            if (fdelete.exists() && !failedCopies.contains(AlbumState.getSelectedItems().get(i).get("path"))) {
                if (fdelete.delete()) {

                // As in the other delete paths, API 19 and above scans the Pictures folder and
                // older versions broadcast media-mounted for all of external storage.
                if (Build.VERSION.SDK_INT >= 19) {
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    File f = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    Uri contentUri = Uri.fromFile(f);
                    mediaScanIntent.setData(contentUri);

                    owner.sendBroadcast(mediaScanIntent);
                } else {
                    owner.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
                }


                owner.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uriPhoto));
                }
            }
            }
        }
        // The selection is reset only after both loops, because each loop reads its paths from
        // AlbumState.
        AlbumState.resetSelection();
        AlbumState.setSelectionCount(0);
        // The albums fragment replaces the frame without going on the back stack.
        FragmentTransaction transaction = owner.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame, owner.albumFragment);
        transaction.commit();
        TextView textView = owner.findViewById(R.id.textView);
        textView.setText("Albums");
        owner.findViewById(R.id.createAlbum).setVisibility(View.INVISIBLE);
        owner.findViewById(R.id.show_dropdown_menu).setVisibility(View.VISIBLE);
    }
}
