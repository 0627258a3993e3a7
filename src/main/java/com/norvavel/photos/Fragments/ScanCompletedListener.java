/*
 * After a media scan completes, opens a new PhotoGridFragment in the frame container for the album
 * named by the owning listener, on the back stack with an open transition.
 */
package com.norvavel.photos.Fragments;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.norvavel.photos.R;

import qqq.AlbumState;

class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    final MoveImagesClickListener owner;

    ScanCompletedListener(MoveImagesClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        androidx.fragment.app.FragmentManager supportFragmentManager = this.owner.host.owner.task.fragment.getActivity().getSupportFragmentManager();
        this.owner.host.owner.task.fragment.getActivity().getSupportFragmentManager().findFragmentByTag("");
        // Must be set before the commit: the new grid's onActivityCreated reads this filter to
        // enter ALBUM mode, and its load clears it afterwards.
        AlbumState.setAlbumFilter(this.owner.albumName);
        androidx.fragment.app.FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
        beginTransaction.replace(R.id.frame, new PhotoGridFragment(), "photoFragment");
        beginTransaction.addToBackStack(null);
        beginTransaction.setTransition(androidx.fragment.app.FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        beginTransaction.commit();
    }
}
