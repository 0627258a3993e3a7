/*
 * OK handler for the add-to-album dialog. It fades out and hides the selection toolbar buttons. It
 * then copies either AlbumState's current photo or every selected photo into the chosen album's
 * folder on external storage, and asks the media scanner to index each copy with a listener that
 * refreshes the view. When the dialog's R.id.radio checkbox is ticked, the originals are deleted
 * afterwards, except those whose copy failed; scan broadcasts are then sent and a runnable shows
 * the album after 500 ms.
 */
package com.norvavel.photos.Fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.norvavel.photos.R;

import java.io.File;
import java.util.ArrayList;

import qqq.AlbumState;

class MoveImageListener implements DialogInterface.OnClickListener {
    final AlbumItemClickListener parent;
    /**
     * Index of the tapped row in the fragment's albums list; the target folder and the album name
     * both come from that entry.
     */
    final int position;
    /**
     * The dialog's own view, read later for the R.id.radio checkbox.
     */
    final View view;

    MoveImageListener(AlbumItemClickListener t, int i, View view) {
        this.parent = t;
        this.position = i;
        this.view = view;
    }

    public void onClick(DialogInterface dialog, int which) {
        AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setDuration(250);
        // Because fillAfter is false, the fade leaves no lasting state; the GONE calls below are
        // what keep the buttons hidden.
        fadeOut.setFillAfter(false);
        this.parent.task.fragment.getActivity().findViewById(R.id.selectedTopButtoon).startAnimation(fadeOut);
        this.parent.task.fragment.getActivity().findViewById(R.id.shareButton).startAnimation(fadeOut);
        this.parent.task.fragment.getActivity().findViewById(R.id.deleteButton).startAnimation(fadeOut);
        this.parent.task.fragment.getActivity().findViewById(R.id.selectedTopButtoon).setVisibility(View.GONE);
        this.parent.task.fragment.getActivity().findViewById(R.id.shareButton).setVisibility(View.GONE);
        this.parent.task.fragment.getActivity().findViewById(R.id.deleteButton).setVisibility(View.GONE);
        this.parent.task.fragment.getActivity().findViewById(R.id.show_dropdown_menu).setVisibility(View.GONE);
        PhotoItem pItem = new PhotoItem();
        String root = Environment.getExternalStorageDirectory().toString();
        // The folder is the external storage root plus /appname/media/ and the album name, so
        // album "Trips" gives <root>/appname/media/Trips.
        File myDir = new File(root, "/appname/media/" + this.parent.task.fragment.albums.get(this.position).get("album_name"));
        // Originals whose copy failed are not deleted below.
        ArrayList<String> failedCopies = new ArrayList<>();
        // Outside selection mode, only the photo from AlbumState.getCurrentPhoto() is handled.
        if (!AlbumState.isSelectionMode()) {
            pItem = AlbumState.getCurrentPhoto();
            File target = new File(myDir, pItem.getName());
            File source = new File(pItem.getUrl());
            // A matching absolute path means the photo already sits in this album under that name.
            // The method returns before copying and before the delete step, so the file is
            // untouched.
            if (target.getAbsolutePath().equals(source.getAbsolutePath())) {
                Toast.makeText(this.parent.task.fragment.getContext(), "Please select different album", Toast.LENGTH_LONG).show();
                return;
            }
            if (!myDir.isDirectory()) {
                // If the folder cannot be made, opening the target inside copyFile throws, and the
                // photo is recorded as failed.
                myDir.mkdirs();
            }
            String fileName = pItem.getName();
            File sourceFile = new File(pItem.getUrl());
            // Copy failures are remembered, and the scan below still runs for the target path.
            try {
                // copyFile returns quietly when the source is missing, so that case is not added
                // to failedCopies; the delete step checks that the file exists on its own.
                this.parent.task.copyFile(sourceFile, new File(myDir, fileName));
            }catch (Exception e){
                failedCopies.add(pItem.getUrl());

            }
            AlbumState.setInsideAlbum(false);
            final String filename = new File(myDir, fileName).getAbsolutePath();
            MediaScannerConnection.scanFile(this.parent.task.fragment.getContext(), new String[]{filename}, null, new ShowAlbumScanListener(this));
        } else {
            if (!myDir.isDirectory()) {
                myDir.mkdirs();
            }
            // The size is read again on each pass because deselect below shrinks the list.
            for (int i = 0; i < AlbumState.getSelectedItems().size(); i++) {
                pItem = new PhotoItem();
                String selectedFile = AlbumState.getSelectedItems().get(i).get("path");
                // The file name is the text after the last '/', so "/sdcard/DCIM/a.jpg" gives
                // "a.jpg".
                pItem.setName(selectedFile.substring(selectedFile.lastIndexOf('/') + 1));
                pItem.setUrl(AlbumState.getSelectedItems().get(i).get("path"));
                File target = new File(myDir, pItem.getName());
                File source = new File(pItem.getUrl());
                if (!target.getAbsolutePath().equals(source.getAbsolutePath())) {
                    try {
                        this.parent.task.copyFile(new File(pItem.getUrl()), new File(myDir, pItem.getName()));
                    }catch (Exception e){
                        failedCopies.add(pItem.getUrl());
                        Toast.makeText(this.parent.task.fragment.getContext(), "Ok nebavi"+e.getMessage(), Toast.LENGTH_LONG).show();

                    }
                    final String filename = new File(myDir, pItem.getName()).getAbsolutePath();
                    // The scan listener also receives the loop index i.
                    MediaScannerConnection.scanFile(this.parent.task.fragment.getContext(), new String[]{filename}, null, new ShowAlbumIndexScanListener(this, i));
                } else {
                    // An item already in the target album is dropped from the selection instead of
                    // being copied, and the next item takes its index.
                    AlbumState.deselect(AlbumState.getSelectedItems().get(i));
                    // Stepping back keeps the loop on the same index, which now holds the next
                    // item. With [A, B] and A already in the album, A is removed and B is handled
                    // as index 0.
                    i--;
                    // When every selected item was already in the album, nothing was copied, so
                    // the photo grid opens at once with this album as its filter.
                    if (AlbumState.getSelectedItems().size() == 0) {
                        FragmentManager fManager = this.parent.task.fragment.getActivity().getSupportFragmentManager();
                        this.parent.task.fragment.getActivity().getSupportFragmentManager().findFragmentByTag("");
                        AlbumState.setAlbumFilter(this.parent.task.fragment.albums.get(this.position).get("album_name"));
                        FragmentTransaction fragmentTransaction = fManager.beginTransaction();
                        fragmentTransaction.replace(R.id.frame, new PhotoGridFragment(), "photoFragment");
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        fragmentTransaction.commit();
                    }
                }
            }
        }
        // A ticked checkbox turns the copy into a move by deleting the originals.
        if (((CheckBox) this.view.findViewById(R.id.radio)).isChecked()) {
            if (!AlbumState.isSelectionMode()) {
                // pItem still holds the current photo from the single-photo branch.
                Uri fileUri = Uri.fromFile(new File(pItem.getUrl()));
                File fdlete = new File(pItem.getUrl());
                // A missing source, a failed copy or a failed delete ends here without refreshing the
                // album view.
                if (!fdlete.exists() || failedCopies.contains(pItem.getUrl()) || !fdlete.delete()) {
                    return;
                }
                // On API 19 and later the Pictures folder is broadcast for scanning. Older
                // versions get a media-mounted broadcast for the whole external storage.
                if (Build.VERSION.SDK_INT >= 19) {
                    Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                    intent.setData(Uri.fromFile(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)));
                    this.parent.task.fragment.getActivity().sendBroadcast(intent);
                } else {
                    this.parent.task.fragment.getActivity().sendBroadcast(new Intent("android.intent.action.MEDIA_MOUNTED", Uri.parse("file://" + Environment.getExternalStorageDirectory())));
                }
                // Scanning the deleted file's URI lets the media store drop its entry.
                this.parent.task.fragment.getActivity().sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", fileUri));
                Handler handler = new Handler();
                ShowAlbumRunnable showAlbumRunnable = new ShowAlbumRunnable(this);
                // The album is shown after 500 ms, which gives the scans time to run.
                handler.postDelayed(showAlbumRunnable, 500);
                return;
            }
            // Items dropped from the selection above are no longer in the list, so only items
            // whose copy was attempted are walked here.
            for (int i = 0; i < AlbumState.getSelectedItems().size(); i++) {
                Uri fileUri = Uri.fromFile(new File(AlbumState.getSelectedItems().get(i).get("path")));
                File fdlete = new File(AlbumState.getSelectedItems().get(i).get("path"));
                PhotoItem item = new PhotoItem();
                String selectedFile = AlbumState.getSelectedItems().get(i).get("path");
                item.setName(selectedFile.substring(selectedFile.lastIndexOf('/') + 1));
                item.setUrl(AlbumState.getSelectedItems().get(i).get("path"));
                // Items already listed under the target album's name are kept and not deleted.
                if (!AlbumState.getSelectedItems().get(i).get("album_name").equals(this.parent.task.fragment.albums.get(this.position).get("album_name"))) {
                    if (fdlete.exists() && !failedCopies.contains(item.getUrl()) && fdlete.delete()) {
                        if (Build.VERSION.SDK_INT >= 19) {
                            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                            intent.setData(Uri.fromFile(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)));
                            this.parent.task.fragment.getActivity().sendBroadcast(intent);
                        } else {
                            this.parent.task.fragment.getActivity().sendBroadcast(new Intent("android.intent.action.MEDIA_MOUNTED", Uri.parse("file://" + Environment.getExternalStorageDirectory())));
                        }
                        this.parent.task.fragment.getActivity().sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", fileUri));
                        // The delayed refresh is posted only from the last index, and only after
                        // that item's delete succeeded.
                        if (i == AlbumState.getSelectedItems().size() - 1) {
                            Handler handler = new Handler();
                            ShowAlbumLaterRunnable showAlbumLaterRunnable = new ShowAlbumLaterRunnable(this);
                            handler.postDelayed(showAlbumLaterRunnable, 500);
                        }
                    }
                } else if (i == AlbumState.getSelectedItems().size() - 1) {
                    Handler handler = new Handler();
                    AlbumState.setSelectionMode(false);
                    ShowAlbumDelayedRunnable showAlbumDelayedRunnable = new ShowAlbumDelayedRunnable(this);
                    handler.postDelayed(showAlbumDelayedRunnable, 500);
                }
            }
        }
    }
}
