/*
 * Media scan callback that opens the photo grid on the album at host.position once a scan
 * completes.
 */
package com.norvavel.photos.Fragments;

import android.media.MediaScannerConnection;
import android.net.Uri;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.norvavel.photos.R;

import qqq.AlbumState;

class ShowAlbumScanListener implements MediaScannerConnection.OnScanCompletedListener {

    final MoveImageListener host;

    ShowAlbumScanListener(MoveImageListener host) {
        this.host = host;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // No index or path check is made, so each completion delivered here runs the full
        // transaction; a listener shared by several scans would replace the frame once per file.
        final FragmentManager fm = this.host.parent.task.fragment.getActivity().getSupportFragmentManager();
        this.host.parent.task
                .fragment
                .getActivity()
                .getSupportFragmentManager()
                .findFragmentByTag("");
        AlbumState.setAlbumFilter(this.host.parent.task.fragment.albums
                .get(this.host.position).get("album_name"));
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.frame, new PhotoGridFragment(), "photoFragment");
        // The back-stack entry and open transition match the other grid-opening helpers.
        ft.addToBackStack(null);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.commit();
    }

}
