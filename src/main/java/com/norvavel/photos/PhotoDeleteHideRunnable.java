/*
 * Delayed step after a single-photo delete: reloads the activity's photo grid, passing false to
 * reloadPhotos.
 */
package com.norvavel.photos;

class PhotoDeleteHideRunnable implements Runnable {
    final DeletePhotoDialogListener owner;

    PhotoDeleteHideRunnable(DeletePhotoDialogListener owner) {
        this.owner = owner;
    }

    public void run() {

        owner.screen.owner.photoFragment.reloadPhotos(false);

    }
}
