/*
 * Handles the button of the album-name prompt by checking the typed name and then opening a second
 * dialog that asks whether to add the image to that album. The name is stored in AlbumState and
 * also handed to MoveImagesClickListener, which does the copying on OK. DismissClickListener
 * closes the dialog on Cancel. The inflated add_to_album_dialog layout goes along as well, because
 * the move step reads its checkbox.
 */
package com.norvavel.photos.Fragments;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.norvavel.photos.R;

import qqq.AlbumState;

class AlbumNameClickListener implements DialogInterface.OnClickListener {

    final AlbumItemClickListener owner;
    /**
     * Layout of the name prompt; its etComments field holds the typed album name.
     */
    final View view;
    final int position;

    AlbumNameClickListener(AlbumItemClickListener owner, View view, int position) {
        this.owner = owner;
        this.view = view;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // Only an exactly empty string is rejected, so a name made of spaces passes and is used as
        // a folder name.
        if (((EditText) this.view
                .findViewById(R.id.etComments))
                .getText().toString()
                .equals("")) {
            Toast.makeText(owner.task
                            .fragment
                            .getContext(),
                    "Please enter the album name",
                    Toast.LENGTH_SHORT).show();
        } else {
            AlbumState.setAlbumName(((EditText) this.view
                    .findViewById(R.id.etComments))
                    .getText().toString());

            String albumName = ((EditText) this.view
                    .findViewById(R.id.etComments))
                    .getText().toString();

            LayoutInflater adbInflater = owner.task.
                    fragment
                    .getLayoutInflater();
            View eulaLayout = adbInflater.inflate(R.layout.add_to_album_dialog, null);
            AlertDialog alert = (new AlertDialog.Builder(this.owner.task
                    .fragment
                    .getContext())).create();

            alert.setTitle("Add this image to " + albumName + " ?");
            // Not cancelable, so Back or a touch outside cannot close it and the user must pick OK
            // or Cancel.
            alert.setCancelable(false);
            alert.setView(eulaLayout);

            alert.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new MoveImagesClickListener(this,
                    albumName,
                    eulaLayout));

            alert.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DismissClickListener(this));
            alert.show();
        }
    }

}
