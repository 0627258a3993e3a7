/*
 * Posted by MoveImagesClickListener 500 ms after a single photo's original is deleted; it opens
 * the photo grid filtered on the album name typed in the dialog.
 */
package com.norvavel.photos.Fragments;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.norvavel.photos.R;

import qqq.AlbumState;

class ShowPhotoFragmentRunnable implements Runnable {

    final MoveImagesClickListener host;

    ShowPhotoFragmentRunnable(MoveImagesClickListener host) {
        this.host = host;
    }

    @Override
    public void run() {
        final FragmentManager fm = this.host.host.owner.task.fragment.getActivity().getSupportFragmentManager();
        this.host.host.owner.task
                .fragment
                .getActivity()
                .getSupportFragmentManager()
                .findFragmentByTag("");

        // The filter is the typed name held by the move listener, not an entry from an albums
        // list.
        AlbumState.setAlbumFilter(this.host.albumName);
        FragmentTransaction ft = fm.beginTransaction();
        // Replaces R.id.frame and keeps the old content on the back stack.
        ft.replace(R.id.frame, new PhotoGridFragment(), "photoFragment");
        ft.addToBackStack(null);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.commit();
    }

}
