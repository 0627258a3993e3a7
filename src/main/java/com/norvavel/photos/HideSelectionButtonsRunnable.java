/*
 * Leaves multi-select mode after selected photos are deleted. It turns selection off in
 * AlbumState, reloads the activity's photo grid, fades out the selection, share and delete buttons
 * and shows the dropdown menu button again.
 */
package com.norvavel.photos;

import android.view.View;
import android.view.animation.AlphaAnimation;

import qqq.AlbumState;

class HideSelectionButtonsRunnable implements Runnable {
    final DeleteSelectedPhotosDialogListener owner;

    HideSelectionButtonsRunnable(DeleteSelectedPhotosDialogListener owner) {
        this.owner = owner;
    }

    public void run() {
        AlbumState.setSelectionMode(false);
        owner.owner.photoFragment.reloadPhotos(false);

        AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
        anim.setDuration(250);
        anim.setFillAfter(true);
        owner.owner.findViewById(R.id.selectedTopButtoon).startAnimation(anim);
        owner.owner.findViewById(R.id.shareButton).startAnimation(anim);
        owner.owner.findViewById(R.id.deleteButton).startAnimation(anim);

        // Visibility is set as well, because a view animation alone leaves the views laid out and
        // clickable.
        owner.owner.findViewById(R.id.selectedTopButtoon).setVisibility(View.INVISIBLE);
        owner.owner.findViewById(R.id.shareButton).setVisibility(View.INVISIBLE);
        owner.owner.findViewById(R.id.deleteButton).setVisibility(View.INVISIBLE);
        owner.owner.findViewById(R.id.show_dropdown_menu).setVisibility(View.VISIBLE);
    }
}
