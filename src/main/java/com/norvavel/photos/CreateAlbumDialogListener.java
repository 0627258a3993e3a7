/*
 * Confirms the new-album dialog. With a non-empty name it clears any earlier photo selection,
 * stores the name in the shared AlbumState and swaps the main frame to the photo-picking screen.
 * An empty name only shows a toast.
 */
package com.norvavel.photos;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.norvavel.photos.Fragments.SelectPhotosFragment;

import qqq.AlbumState;

class CreateAlbumDialogListener implements DialogInterface.OnClickListener {
    final MainActivity owner;
    final View dialogView;

    CreateAlbumDialogListener(MainActivity owner, View dialogView) {
        this.owner = owner;
        this.dialogView = dialogView;
    }

    public void onClick(DialogInterface dialog, int which) {

        if(((EditText) dialogView.findViewById(R.id.etComments)).getText().toString().equals("")){
            Toast.makeText(owner.getApplicationContext(), "Please enter the album name",
                    Toast.LENGTH_SHORT).show();
        }
        else{
            // The reset comes before the name is stored, so items picked for an earlier album are
            // not carried into this one.
            AlbumState.resetSelection();
            AlbumState.setAlbumName(((EditText) dialogView.findViewById(R.id.etComments)).getText().toString());

            FragmentTransaction transaction = owner.getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.frame, new SelectPhotosFragment(), "selectPhotoFragment");
            // The swap goes on the back stack, so Back returns to the screen that opened the
            // dialog.
            transaction.addToBackStack(null);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.commit();

        }
    }
}
