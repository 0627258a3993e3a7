/*
 * Runnable that reloads the activity's photo grid, passing true to reloadPhotos.
 */
package com.norvavel.photos;

class ShowToolbarRunnable implements Runnable {
    final MainActivity owner;

    ShowToolbarRunnable(MainActivity owner) {
        this.owner = owner;
    }

    public void run() {

        owner.photoFragment.reloadPhotos(true);

    }
}
