/*
 * Receives the completion of one media scan per copied file in a multi-select move. After the scan
 * whose index is the last position in the selection, it opens the photo grid on the target album.
 * The checkbox in the confirmation layout decides whether selection mode ends.
 */
package com.norvavel.photos.Fragments;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.widget.CheckBox;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.norvavel.photos.R;

import qqq.AlbumState;

class LastScanListener implements MediaScannerConnection.OnScanCompletedListener {

    final MoveImagesClickListener host;
    final int index;

    LastScanListener(MoveImagesClickListener host, int index) {
        this.host = host;
        this.index = index;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // The index is compared with the selection size when the callback arrives: with three
        // selected items only the scan tagged 2 navigates, and the others do nothing.
        if (this.index == AlbumState.getSelectedItems().size() - 1) {
            final FragmentManager fm = host.host.owner.task.fragment.getActivity().getSupportFragmentManager();
            host.host.owner.task
                    .fragment
                    .getActivity()
                    .getSupportFragmentManager()
                    .findFragmentByTag("");

            AlbumState.setAlbumFilter(this.host.albumName);
            CheckBox cbFeed = (CheckBox) this.host.view
                    .findViewById(R.id.radio);
            if (!cbFeed.isChecked()) {
                AlbumState.setSelectionMode(false);
            }
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.frame, new PhotoGridFragment(), "photoFragment");
            ft.addToBackStack(null);
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            ft.commit();
        }
    }

}
