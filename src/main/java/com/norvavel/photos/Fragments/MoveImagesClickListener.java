/*
 * Carries out the OK of the add-to-album confirmation. It hides the selection toolbar, copies the
 * current photo or every selected photo into a folder named after the album under external
 * storage, and asks the media scanner to index each copy. Copy failures are collected so that,
 * when the confirmation's checkbox is ticked, only originals with a successful copy are deleted.
 * The photo grid filtered on the album is opened in one of three ways: from scan callbacks
 * (LastScanListener in selection mode), from a direct fragment transaction when the whole
 * selection is dropped, or from runnables posted 500 ms after deletion.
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

class MoveImagesClickListener implements DialogInterface.OnClickListener {

    /**
     * Prompt handler whose owner chain leads to the fragment, its activity and the copyFile
     * helper.
     */
    final AlbumNameClickListener host;
    /**
     * Album name typed by the user; it names the target folder and becomes the grid filter.
     */
    final String albumName;
    /**
     * Inflated confirmation layout; its R.id.radio checkbox chooses whether originals are deleted.
     */
    final View view;

    MoveImagesClickListener(AlbumNameClickListener host, String albumName, View view) {
        this.host = host;
        this.albumName = albumName;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // One fade instance, 250 ms from opaque to transparent and not kept after it ends, is
        // shared by the three action buttons.
        AlphaAnimation aniFade = new AlphaAnimation(1.0f, 0.0f);
        aniFade.setDuration(250);
        aniFade.setFillAfter(false);
        host.owner.task
                .fragment
                .getActivity()
                .findViewById(R.id.selectedTopButtoon)
                .startAnimation(aniFade);
        host.owner.task
                .fragment
                .getActivity()
                .findViewById(R.id.shareButton).startAnimation(aniFade);
        host.owner.task
                .fragment
                .getActivity().findViewById(R.id.deleteButton)
                .startAnimation(aniFade);
        // The buttons and the dropdown menu are set to GONE at once, so they stay hidden even when
        // the method returns early below.
        host.owner.task
                .fragment
                .getActivity()
                .findViewById(R.id.selectedTopButtoon)
                .setVisibility(View.GONE);
        host.owner.task
                .fragment
                .getActivity().findViewById(R.id.shareButton)
                .setVisibility(View.GONE);
        host.owner.task
                .fragment
                .getActivity().findViewById(R.id.deleteButton)
                .setVisibility(View.GONE);
        host.owner.task
                .fragment
                .getActivity().findViewById(R.id.show_dropdown_menu)
                .setVisibility(View.GONE);

        PhotoItem currentItem = new PhotoItem();
        String file_name;
        File targetFile;
        File destinationFile;


        // The target folder is the external storage root plus /appname/media/ and the album name,
        // so an album named Trips maps to appname/media/Trips there.
        String storageRoot = Environment.getExternalStorageDirectory().toString();
        String targetDir = "/appname/media/" + this.albumName;

        final File parentFile = new File(storageRoot, targetDir);
        // Originals whose copy failed are not deleted below.
        ArrayList<String> failedCopies = new ArrayList<>();
        // Outside selection mode only the photo currently shown is handled; in selection mode each
        // entry of AlbumState's selected list is handled.
        if (!AlbumState.isSelectionMode()) {

            currentItem = AlbumState.getCurrentPhoto();
            targetFile = new File(parentFile, currentItem.getName());
            String sourcePath = currentItem.getUrl();
            File sourceFile = new File(sourcePath);

            // A photo already in the chosen album would be copied onto itself, so the method stops
            // here with a toast, before any folder is made or anything is deleted.
            if (targetFile.getAbsolutePath().equals(sourceFile.getAbsolutePath())) {
                Toast.makeText(host.owner.task
                                .fragment
                                .getContext(),
                        "Please select different album",
                        Toast.LENGTH_LONG).show();
                return;
            }
            // mkdirs creates the album folder and any missing parent folders before the copy.
            if (!parentFile.isDirectory()) {
                parentFile.mkdirs();
            }
            String url = currentItem.getName();
            destinationFile = new File(parentFile, url);

            // Any exception from copyFile is caught and recorded in failedCopies, and the method
            // goes on to the scan.
            try {

                host.owner.task
                        .copyFile(sourceFile, destinationFile);
            } catch (Exception e) {
                failedCopies.add(currentItem.getUrl());

            }

            AlbumState.setInsideAlbum(false);
            file_name = new File(parentFile, url).getAbsolutePath();

            // The copy's absolute path is scanned so the media store can index it, and
            // ScanCompletedListener receives the result.
            MediaScannerConnection.scanFile(host.owner.task
                            .fragment
                            .getContext(),
                    new String[]{file_name}, null,
                    new ScanCompletedListener(this));
        } else {
            if (!parentFile.isDirectory()) {
                parentFile.mkdirs();
            }
            for (int i = 0; i < AlbumState.getSelectedItems().size(); i++) {
                currentItem = new PhotoItem();
                // The file name is the text after the last slash: /x/y/a.jpg gives a.jpg, and a
                // path with no slash gives the whole string because lastIndexOf returns -1.
                String path = (String) AlbumState.getSelectedItems().get(i).get("path");
                currentItem.setName(path.substring(path.lastIndexOf('/') + 1));
                currentItem.setUrl((String) AlbumState.getSelectedItems().get(i).get("path"));
                destinationFile = new File(parentFile, currentItem.getName());
                File source = new File(currentItem.getUrl());

                // An item already in the target album is dropped from the selection instead of
                // being copied, and the next item takes its index.
                if (destinationFile.getAbsolutePath().equals(source.getAbsolutePath())) {
                    AlbumState.deselect(AlbumState.getSelectedItems().get(i));
                    // Example: with [A, B, C] and B already in the album, B is removed and i goes
                    // from 1 to 0 and back to 1, now pointing at C.
                    i--;
                    // If every selected item was already in the album, no copy was made and no
                    // LastScanListener exists, so the grid is opened here directly; selection mode
                    // is not changed.
                    if (AlbumState.getSelectedItems().size() == 0) {
                        final FragmentManager fm = this.host.owner.task
                                .fragment.getActivity()
                                .getSupportFragmentManager();
                        this.host.owner.task
                                .fragment
                                .getActivity()
                                .getSupportFragmentManager()
                                .findFragmentByTag("");
                        AlbumState.setAlbumFilter(this.albumName);
                        FragmentTransaction ft = fm.beginTransaction();
                        ft.replace(R.id.frame, new PhotoGridFragment(), "photoFragment");
                        ft.addToBackStack(null);
                        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        ft.commit();
                    }
                } else {
                    // A failed copy shows a toast with the exception message and keeps its original,
                    // and the file is still scanned below.
                    try {

                        host.owner.task
                                .copyFile(source, destinationFile);
                    } catch (Exception e) {
                        failedCopies.add(currentItem.getUrl());
                        Toast.makeText(host.owner.task
                                        .fragment
                                        .getContext(),
                                "Ok nebavi" + e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    file_name = new File(parentFile, currentItem.getName()).getAbsolutePath();

                    // Each scan carries the loop index, which is the item's position in the
                    // selection after earlier removals. For example, with [A, B] and B removed
                    // after A was copied, A's index 0 is the last position that LastScanListener
                    // looks for.
                    MediaScannerConnection.scanFile(host.owner.task
                                    .fragment
                                    .getContext(),
                            new String[]{file_name}, null,
                            new LastScanListener(
                                    this, i));
                }

            }
        }
        // The checkbox decides whether the originals are removed after copying
        CheckBox cbFeed = (CheckBox) this.view.findViewById(R.id.radio);
        // With the box unticked the method ends here and every original stays in place.
        if (!cbFeed.isChecked()) {
            return;
        }
        // The flag is read again here; in single mode currentItem still holds the photo from the
        // copy step.
        if (!AlbumState.isSelectionMode()) {
            Uri uri = Uri.fromFile(new File(currentItem.getUrl()));
            File parent = new File(currentItem.getUrl());
            // Broadcasts and the grid follow only if the original existed, was copied and was
            // deleted. Otherwise nothing more happens on screen.
            if (parent.exists() && !failedCopies.contains(currentItem.getUrl()) &&
                    parent
                            .delete()) {
                // From API 19 a scan request for the public Pictures folder is broadcast; older
                // releases get a media-mounted broadcast for the storage root instead.
                if (android.os.Build.VERSION.SDK_INT >= 19) {
                    Intent mediaScanIntent = new Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    mediaScanIntent
                            .setData(Uri
                                    .fromFile(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)));
                    host.owner.task
                            .fragment.getActivity().sendBroadcast(mediaScanIntent);
                } else {
                    host.owner.task
                            .fragment.getActivity().sendBroadcast(new Intent("android.intent.action.MEDIA_MOUNTED", Uri
                            .parse((new StringBuilder("file://"))
                                    .append(Environment.getExternalStorageDirectory())
                                    .toString())));
                }

                // A second broadcast asks the scanner to process the deleted original's file URI.
                host.owner.task
                        .fragment
                        .getActivity()
                        .sendBroadcast(new Intent(
                                "android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                                uri));
                // The Handler is bound to the calling thread's looper, and 500 ms later
                // ShowPhotoFragmentRunnable opens the grid on albumName.
                final Handler myHandler = new Handler();

                final Runnable myRunnable = new ShowPhotoFragmentRunnable(this);
                myHandler.postDelayed(myRunnable, 500L);

            }
        } else {
            // This loop runs after the whole copy loop, so each original is considered only after
            // its copy was attempted.
            for (int i = 0; i < AlbumState.getSelectedItems().size(); i++) {
                Uri uri = Uri.fromFile(new File((String) AlbumState.getSelectedItems().get(i).get("path")));
                File parent = new File((String) AlbumState.getSelectedItems().get(i).get("path"));
                currentItem = new PhotoItem();
                String path = (String) AlbumState.getSelectedItems().get(i).get("path");
                currentItem.setName(path.substring(path.lastIndexOf('/') + 1));
                currentItem.setUrl((String) AlbumState.getSelectedItems().get(i).get("path"));

                // Items whose stored album_name equals the target are not deleted; each entry
                // needs a non-null album_name string, because equals is called on it.
                if (!((String) AlbumState.getSelectedItems().get(i).get("album_name")).equals(this.albumName)) {
                    if (parent.exists() && !failedCopies.contains(currentItem.getUrl()) && parent.delete()) {
                        if (android.os.Build.VERSION.SDK_INT >= 19) {
                            Intent mediaScanIntent = new Intent(
                                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            mediaScanIntent
                                    .setData(Uri
                                            .fromFile(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)));
                            host.owner.task
                                    .fragment.getActivity().sendBroadcast(mediaScanIntent);
                        } else {
                            host.owner.task
                                    .fragment.getActivity().sendBroadcast(new Intent("android.intent.action.MEDIA_MOUNTED", Uri
                                    .parse((new StringBuilder("file://"))
                                            .append(Environment.getExternalStorageDirectory())
                                            .toString())));
                        }

                        host.owner.task
                                .fragment
                                .getActivity()
                                .sendBroadcast(new Intent(
                                        "android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                                        uri));
                        // Only the last position posts the navigation runnable, and only if that
                        // item was actually deleted.
                        if (i == AlbumState.getSelectedItems().size() - 1) {
                            final Handler myHandler = new Handler();
                            final Runnable myRunnable = new ShowPhotoFragmentAlbumRunnable(this);
                            myHandler.postDelayed(myRunnable, 500L);
                        }
                    }
                } else if (i == AlbumState.getSelectedItems().size() - 1) {
                    // When the last item already belongs to the target album, selection mode is
                    // switched off first, and ShowPhotoFragmentSetupRunnable opens the grid after
                    // 500 ms.
                    final Handler myHandler = new Handler();
                    AlbumState.setSelectionMode(false);
                    final Runnable myRunnable = new ShowPhotoFragmentSetupRunnable(this);
                    myHandler.postDelayed(myRunnable, 500L);
                }
            }
        }
    }
}
