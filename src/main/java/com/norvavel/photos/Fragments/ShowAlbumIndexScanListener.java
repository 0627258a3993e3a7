/*
 * Scan-completion listener for scans tagged with an index. Only the scan whose index is the last
 * selection position opens the photo grid for the album at host.position, and the checkbox in
 * host.view decides whether selection mode ends.
 */
package com.norvavel.photos.Fragments;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.widget.CheckBox;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.norvavel.photos.R;

import qqq.AlbumState;

class ShowAlbumIndexScanListener implements MediaScannerConnection.OnScanCompletedListener {

    final MoveImageListener host;
    /**
     * Position of the scanned file in AlbumState's selection, compared with the last index.
     */
    final int index;

    ShowAlbumIndexScanListener(MoveImageListener host, int index) {
        this.host = host;
        this.index = index;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // The selection size is read when each callback arrives, so with four items only index 3
        // proceeds.
        if (this.index == AlbumState.getSelectedItems().size() - 1) {
            final FragmentManager fm = this.host
                    .parent
                    .task.fragment
                    .getActivity()
                    .getSupportFragmentManager();
            this.host.parent
                    .task
                    .fragment
                    .getActivity()
                    .getSupportFragmentManager()
                    .findFragmentByTag("");
            AlbumState.setAlbumFilter(this.host.parent.task.fragment.albums
                    .get(this.host.position).get("album_name"));
            CheckBox cbFeed = (CheckBox) this.host.view
                    .findViewById(R.id.radio);
            // If the delete-originals box is unticked, selection mode ends; if it is ticked,
            // selection mode stays on.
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
