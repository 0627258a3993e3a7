package com.norvavel.photos.Fragments;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.norvavel.photos.R;

/**
 * Opens a dialog for the tapped album row, using the list built by LoadAlbumsTask.
 */
class AlbumItemClickListener implements AdapterView.OnItemClickListener {
    final SelectAlbumFragment.LoadAlbumsTask task;

    AlbumItemClickListener(SelectAlbumFragment.LoadAlbumsTask t) {
        this.task = t;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AlertDialog alertDialog;
        // The last row is always the "Create new album" entry, which is appended after sorting. It
        // asks for a name instead of offering a move.
        if (position == this.task.fragment.albums.size() - 1) {
            view = this.task.fragment.inflater.inflate(R.layout.create_new_album_dialog, null);
            alertDialog = new AlertDialog.Builder(this.task.fragment.getContext()).create();
            alertDialog.setTitle("New album");
            alertDialog.setCancelable(false);
            alertDialog.setView(view);
            EditText etComments = (EditText) alertDialog.findViewById(R.id.etComments);
            // -1 and -2 are DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE.
            alertDialog.setButton(-1, (CharSequence) "OK", new AlbumNameClickListener(this, view, position));
            alertDialog.setButton(-2, (CharSequence) "Cancel", new NoOpClickListener(this));
            alertDialog.show();
            return;
        }
        view = this.task.fragment.getLayoutInflater().inflate(R.layout.add_to_album_dialog, null);
        alertDialog = new AlertDialog.Builder(this.task.fragment.getContext()).create();
        alertDialog.setTitle("Add this image to " + this.task.fragment.albums.get(position).get("album_name") + " ?");
        alertDialog.setCancelable(false);
        alertDialog.setView(view);
        // The inflated dialog view is passed along so MoveImageListener can read its checkbox.
        alertDialog.setButton(-1, (CharSequence) "OK", new MoveImageListener(this, position, view));
        alertDialog.setButton(-2, (CharSequence) "Cancel", new CancelDialogListener(this));
        alertDialog.show();
    }
}
