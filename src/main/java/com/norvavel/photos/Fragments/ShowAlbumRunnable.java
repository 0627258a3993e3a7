/*
 * Switches the main frame to the photo grid for one album, taking the album name from the
 * fragment's albums list at host.position.
 */
package com.norvavel.photos.Fragments;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.norvavel.photos.R;

import qqq.AlbumState;

class ShowAlbumRunnable implements Runnable {

    final MoveImageListener host;

    ShowAlbumRunnable(MoveImageListener host) {
        this.host = host;
    }

    @Override
    public void run() {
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
        // The album_name lookup uses host.position, so that index must still match the list when
        // run executes.
        AlbumState.setAlbumFilter(this.host.parent.task.fragment.albums
                .get(this.host.position).get("album_name"));
        FragmentTransaction ft = fm.beginTransaction();
        // Replace drops whatever fragment occupied R.id.frame, and addToBackStack(null) keeps it
        // reachable with Back.
        ft.replace(R.id.frame, new PhotoGridFragment(), "photoFragment");
        ft.addToBackStack(null);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.commit();
    }

}
