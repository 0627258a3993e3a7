/*
 * Routes taps on the album strip, whose tiles mirror albumListFragment.albums as LoadAlbumsTask
 * built it. The tapped position is compared with that list's size. The last index builds a dialog
 * from create_new_album_dialog, hands OK to CreateAlbumListener and Cancel to
 * CancelAlbumClickListener. Any other index records the strip's scroll and the album name in
 * AlbumState, hides the top new-album button, and swaps the frame's fragment for the album's photo
 * grid.
 */
package com.norvavel.photos.Fragments;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.norvavel.photos.R;

import qqq.AlbumState;

/**
 * Tapping the last album tile opens the new-album dialog. Tapping any other tile opens
 * PhotoGridFragment for that album.
 */
class AlbumTileClickListener implements AdapterView.OnItemClickListener {

    final AlbumListFragment.LoadAlbumsTask task;
    final HorizontalScrollView scrollView;

    AlbumTileClickListener(AlbumListFragment.LoadAlbumsTask task, HorizontalScrollView scrollView) {
        this.task = task;
        this.scrollView=scrollView;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, View view, int i, long l) {
        // Fetched once and shared with CreateAlbumListener, so the OK path switches fragments
        // through the same manager.
        FragmentManager manager = task.albumListFragment.getActivity().getSupportFragmentManager();
        // The last entry is always the placeholder tile that LoadAlbumsTask appends after sorting.
        if(i==task.albumListFragment.albums.size()-1){
            // Inflated with a null parent because the dialog, not a layout, holds it; this same
            // view instance is handed to CreateAlbumListener.
            final View updateView = task.albumListFragment.inflater.inflate(R.layout.create_new_album_dialog, null);
            final AlertDialog dialog = new AlertDialog.Builder(task.albumListFragment.getContext()).create();
            dialog.setTitle("New album");
            // Not cancelable, so only the OK or Cancel button closes the dialog.
            dialog.setCancelable(false);
            dialog.setView(updateView);

            final EditText comments = (EditText) dialog.findViewById(R.id.etComments);
            dialog.setButton(dialog.BUTTON_POSITIVE, "OK", new CreateAlbumListener(this,updateView,manager));

            dialog.setButton(dialog.BUTTON_NEGATIVE, "Cancel", new CancelAlbumClickListener(this));
            dialog.show();
        }
        else {

            float scale = view.getResources().getDisplayMetrics().density;
            if (scrollView != null) {
                // Saved so the album strip scrolls back to this spot when it reloads.
                AlbumState.setAlbumScrollX(scrollView.getScrollX());
            }
            // The top new-album button belongs to the strip screen, so it is hidden before the
            // strip is replaced.
            task.albumListFragment.getActivity().findViewById(R.id.newAlbumTop).setVisibility((View.GONE));
            // Must be set before the photo fragment loads. LoadImagesTask resets it to "" after
            // each run.
            AlbumState.setAlbumFilter(task.albumListFragment.albums.get(i).get("album_name"));
            FragmentTransaction transaction = manager.beginTransaction();

            PhotoGridFragment photosFragment = new PhotoGridFragment();
            // The tag lets the grid be found later with findFragmentByTag; replace removes the
            // strip fragment from R.id.frame.
            transaction.replace(R.id.frame, photosFragment, "photoFragment");
            // On the back stack, so Back returns to the album list.
            transaction.addToBackStack(null);
            transaction.setTransition(android.app.FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.commit();
        }
    }
}
