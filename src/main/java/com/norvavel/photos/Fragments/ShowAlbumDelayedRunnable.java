/*
 * When run, it opens the photo grid filtered on the album at host.position in the fragment's
 * albums list, replacing the content of R.id.frame.
 */
package com.norvavel.photos.Fragments;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.norvavel.photos.R;

import qqq.AlbumState;

class ShowAlbumDelayedRunnable implements Runnable {

    final MoveImageListener host;

    ShowAlbumDelayedRunnable(MoveImageListener host) {
        this.host = host;
    }

    @Override
    public void run() {
        final FragmentManager fm = this.host.parent
                .task.fragment
                .getActivity()
                .getSupportFragmentManager();
        this.host.parent
                .task
                .fragment
                .getActivity()
                .getSupportFragmentManager()
                .findFragmentByTag("");
        // host.position must be a valid index into albums, and that entry must hold an album_name
        // value.
        AlbumState.setAlbumFilter(this.host.parent.task.fragment.albums
                .get(this.host.position).get("album_name"));
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.frame, new PhotoGridFragment(), "photoFragment");
        // Adding the transaction to the back stack lets Back return to the screen that was in the
        // frame before.
        ft.addToBackStack(null);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.commit();
    }

}
