/*
 * Posted by MoveImagesClickListener 500 ms after selection mode is switched off, when the last
 * selected item already belongs to the target album; it opens the grid on that album.
 */
package com.norvavel.photos.Fragments;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.norvavel.photos.R;

import qqq.AlbumState;

class ShowPhotoFragmentSetupRunnable implements Runnable {

    final MoveImagesClickListener host;

    ShowPhotoFragmentSetupRunnable(MoveImagesClickListener host) {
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

        // albumName is the name typed in the dialog, read through the move listener.
        AlbumState.setAlbumFilter(this.host.albumName);
        FragmentTransaction ft = fm.beginTransaction();
        // The new grid replaces the frame's content, and Back returns to what was there.
        ft.replace(R.id.frame, new PhotoGridFragment(), "photoFragment");
        ft.addToBackStack(null);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.commit();
    }

}
