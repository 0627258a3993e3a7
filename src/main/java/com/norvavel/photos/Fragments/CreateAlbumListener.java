/*
 * OK handler for a new-album name dialog. It reads the name typed into etComments of the given
 * view and refuses an empty one with a toast. Otherwise it stores the name in AlbumState and opens
 * SelectPhotosFragment in R.id.frame.
 */
package com.norvavel.photos.Fragments;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.norvavel.photos.R;

import qqq.AlbumState;

class CreateAlbumListener implements DialogInterface.OnClickListener {
    final AlbumTileClickListener parent;
    final FragmentManager fManager;
    final View view;

    CreateAlbumListener(AlbumTileClickListener t, View view, FragmentManager fragmentManager) {
        this.parent = t;
        this.view = view;
        this.fManager = fragmentManager;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Only an exactly empty string is refused, so a name made of spaces passes.
        if (((EditText) this.view.findViewById(R.id.etComments)).getText().toString().equals("")) {
            Toast.makeText(this.parent.task.albumListFragment.getContext(), "Please enter the album name", Toast.LENGTH_SHORT).show();
            return;
        }
        // The selection is reset first, so picking photos for the new album starts with nothing
        // selected.
        AlbumState.resetSelection();
        AlbumState.setAlbumName(((EditText) this.view.findViewById(R.id.etComments)).getText().toString());
        FragmentTransaction fragmentTransaction = this.fManager.beginTransaction();
        fragmentTransaction.replace(R.id.frame, new SelectPhotosFragment(), "selectPhotoFragment");
        // The transaction is added to the back stack, so Back returns to the screen shown before.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.commit();
    }
}
