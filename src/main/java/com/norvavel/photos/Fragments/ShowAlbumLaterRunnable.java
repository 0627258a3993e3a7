/*
 * Replaces R.id.frame with a new PhotoGridFragment tagged photoFragment, after setting the album
 * filter to the name of the album at host.position.
 */
package com.norvavel.photos.Fragments;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.norvavel.photos.R;

import qqq.AlbumState;

class ShowAlbumLaterRunnable implements Runnable {

    final MoveImageListener host;

    ShowAlbumLaterRunnable(MoveImageListener host) {
        this.host = host;
    }

    @Override
    public void run() {
        // The fragment must still be attached when this runs, because its activity supplies the
        // FragmentManager.
        final FragmentManager fm = this.host
                .parent.task.fragment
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
        FragmentTransaction ft = fm.beginTransaction();
        // The transaction goes on the back stack with an open transition, so Back returns to the
        // previous content.
        ft.replace(R.id.frame, new PhotoGridFragment(), "photoFragment");
        ft.addToBackStack(null);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.commit();
    }

}
