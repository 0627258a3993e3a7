package com.norvavel.photos.Fragments;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.norvavel.photos.R;

import qqq.AlbumState;

/**
 * Posted after the last selected item of a multi-select move is deleted. The album name comes from
 * the gallery's album list at the dialog's position, not from the typed name.
 */
class ShowPhotoFragmentAlbumRunnable implements Runnable {

    final MoveImagesClickListener host;

    ShowPhotoFragmentAlbumRunnable(MoveImagesClickListener host) {
        this.host = host;
    }

    @Override
    public void run() {
        final FragmentManager fm = this.host.host.owner.task.gallery.getActivity().getSupportFragmentManager();
        this.host.host.owner.task
                .gallery
                .getActivity()
                .getSupportFragmentManager()
                .findFragmentByTag("");
        AlbumState.setAlbumFilter(this.host.host.owner.task.gallery.albums
                .get(this.host.host.position).get("album_name"));
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.frame, new PhotoGridFragment(), "photoFragment");
        ft.addToBackStack(null);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.commit();
    }

}
