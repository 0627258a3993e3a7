/*
 * Handles taps on the album list that SelectAlbumFragment's load task binds. The last row stands
 * for a new album, and tapping it opens a name dialog whose OK goes to AlbumNameClickListener. Any
 * other row opens a confirmation that names that album. Its OK is handled by MoveImageListener and
 * its Cancel by CancelDialogListener.
 */
package com.norvavel.photos.Fragments;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.norvavel.photos.R;

class AlbumItemClickListener implements AdapterView.OnItemClickListener {
    final SelectAlbumFragment.LoadAlbumsTask task;

    AlbumItemClickListener(SelectAlbumFragment.LoadAlbumsTask t) {
        this.task = t;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AlertDialog alertDialog;
        // The loader appends the empty-path entry after sorting, so the last index is always the
        // create row. With five albums plus that row, position 5 takes this branch.
        if (position == this.task.fragment.albums.size() - 1) {
            view = this.task.fragment.inflater.inflate(R.layout.create_new_album_dialog, null);
            alertDialog = new AlertDialog.Builder(this.task.fragment.getContext()).create();
            alertDialog.setTitle("New album");
            // The dialog cannot be cancelled, so only its two buttons close it.
            alertDialog.setCancelable(false);
            alertDialog.setView(view);
            EditText etComments = (EditText) alertDialog.findViewById(R.id.etComments);
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new AlbumNameClickListener(this, view, position));
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel", new NoOpClickListener(this));
            alertDialog.show();
            return;
        }
        view = this.task.fragment.getLayoutInflater().inflate(R.layout.add_to_album_dialog, null);
        alertDialog = new AlertDialog.Builder(this.task.fragment.getContext()).create();
        alertDialog.setTitle("Add this image to " + this.task.fragment.albums.get(position).get("album_name") + " ?");
        alertDialog.setCancelable(false);
        alertDialog.setView(view);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new MoveImageListener(this, position, view));
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel", new CancelDialogListener(this));
        alertDialog.show();
    }
}
