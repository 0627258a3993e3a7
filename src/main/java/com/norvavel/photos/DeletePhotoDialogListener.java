/*
 * Deletes the photo shown on the current page of the detail pager after the user confirms. It
 * hides the back and detail buttons at once and finds the visible "photoDetail" fragment. It then
 * removes the file at that page's path and broadcasts media-scan intents so the gallery drops the
 * file. Half a second later it asks the activity's photo grid to reload. Nothing is deleted unless
 * that fragment exists and is visible.
 */
package com.norvavel.photos;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.view.animation.AlphaAnimation;

import androidx.fragment.app.Fragment;

import java.io.File;

import com.norvavel.photos.Fragments.PhotoItem;
import com.norvavel.photos.Fragments.PhotoPagerAdapter;

import androidx.viewpager.widget.ViewPager;

class DeletePhotoDialogListener implements DialogInterface.OnClickListener {
    final BottomNavigationListener screen;

    DeletePhotoDialogListener(BottomNavigationListener screen) {
        this.screen = screen;
    }

    public void onClick(DialogInterface dialog, int which) {

        // A 1 ms fade from 1 to 0 with fillAfter keeps the buttons invisible after it ends,
        // without changing their visibility flags.
        AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
        anim.setDuration(1);
        anim.setFillAfter(true);
        screen.owner.findViewById(R.id.backButton).startAnimation(anim);
        screen.owner.findViewById(R.id.imageDetailButton).startAnimation(anim);
        Fragment photoDetail = screen.owner.getSupportFragmentManager().findFragmentByTag("photoDetail");
        if (photoDetail != null && photoDetail.isVisible()) {

            ViewPager photosPager = photoDetail.getView().findViewById(R.id.animal_view_pager);
            PhotoPagerAdapter exampleAdapter = (PhotoPagerAdapter) photosPager.getAdapter();
            PhotoItem photoItem = exampleAdapter.getPhoto(photosPager.getCurrentItem());


            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            Uri uriPhoto = Uri.fromFile(new File(photoItem.getUrl()));

            File fdelete = new File(photoItem.getUrl());
            if (fdelete.exists()) {
                if (fdelete.delete()) {

                    // On API 19 and above a scan of the public Pictures folder is requested. Older
                    // versions get a media-mounted broadcast for the whole external storage.
                    if (Build.VERSION.SDK_INT >= 19) {
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        File f = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                        Uri contentUri = Uri.fromFile(f);
                        mediaScanIntent.setData(contentUri);

                        screen.owner.sendBroadcast(mediaScanIntent);
                    } else {
                        screen.owner.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
                    }


                    // A second scan request names the deleted file itself.
                    screen.owner.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uriPhoto));

                    // The reload is posted 500 ms later through a Handler on the calling thread's
                    // looper. It is scheduled only when the file existed and delete returned true.
                    Handler handler = new Handler();
                    Runnable r = new PhotoDeleteHideRunnable(this);
                    int delay = 500;


                    handler.postDelayed(r, delay);
                }
            }

        }
    }
}
