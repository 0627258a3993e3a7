/*
 * Deletes every photo in the shared AlbumState selection after the user confirms. It first hides
 * the back and detail buttons with an instant fade. For each selected path it then deletes the
 * file and broadcasts media-scan intents so the gallery drops it. Once the last item is deleted it
 * schedules HideSelectionButtonsRunnable, which leaves selection mode and reloads the grid.
 */
package com.norvavel.photos;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.view.animation.AlphaAnimation;

import androidx.fragment.app.Fragment;

import java.io.File;

import com.norvavel.photos.Fragments.PhotoItem;
import com.norvavel.photos.Fragments.PhotoPagerAdapter;

import qqq.AlbumState;
import androidx.viewpager.widget.ViewPager;

class DeleteSelectedPhotosDialogListener implements DialogInterface.OnClickListener {
    final MainActivity owner;

    DeleteSelectedPhotosDialogListener(MainActivity owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {

        // A 1 ms fade with fillAfter leaves the two buttons transparent, while their visibility
        // flags stay as they were.
        AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
        anim.setDuration(1);
        anim.setFillAfter(true);

        owner.findViewById(R.id.backButton).startAnimation(anim);
        owner.findViewById(R.id.imageDetailButton).startAnimation(anim);

        Fragment photoDetail = owner.getSupportFragmentManager().findFragmentByTag("photoDetail");
        if (photoDetail != null && photoDetail.isVisible()) {

            ViewPager photosPager = photoDetail.getView().findViewById(R.id.animal_view_pager);
            PhotoPagerAdapter exampleAdapter = (PhotoPagerAdapter) photosPager.getAdapter();
            PhotoItem photoItem = exampleAdapter.getPhoto(photosPager.getCurrentItem());
        }
        int max = AlbumState.getSelectedItems().size();
        if (0 == AlbumState.getSelectedItems().size()) {
            max = 1;
        }
        for (int i = 0; i < max; i++) {
            PhotoItem photoItem = new PhotoItem();
            String path = AlbumState.getSelectedItems().get(i).get("path");
            // The name is the text after the last slash, so "/sdcard/DCIM/a.jpg" gives "a.jpg". A
            // path with no slash gives lastIndexOf -1, and the whole string is used.
            photoItem.setName(path.substring(path.lastIndexOf('/') + 1));
            photoItem.setUrl(AlbumState.getSelectedItems().get(i).get("path"));


            Uri uriPhoto = Uri.fromFile(new File(photoItem.getUrl()));

            // A path that no longer exists, or a delete that returns false, is skipped silently
            // and sends no broadcasts.
            File fdelete = new File(photoItem.getUrl());
            if (fdelete.exists()) {
                if (fdelete.delete()) {

                    // On API 19 and above a scan of the public Pictures folder is requested, while
                    // older versions get a media-mounted broadcast for all of external storage.
                    // Either way a scan of the deleted file follows.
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

                    // The hide step is posted only when the item at index max - 1 is deleted. If
                    // that last file is missing or fails to delete, the selection buttons stay on
                    // screen.
                    if (i == max - 1) {
                        Handler handler = new Handler();
                        Runnable r = new HideSelectionButtonsRunnable(this);
                        int delay = 500;
                        handler.postDelayed(r, delay);
                    }

                }
            }
        }

    }
}
