/*
 * Keeps a reference to the MainActivity it was made for. Because onLayoutChange has an empty body,
 * every layout pass of the view it is attached to runs no code here.
 */
package com.norvavel.photos;

import android.view.View;

/**
 * Layout listener of MainActivity's content frame, which the photo detail opens in. Its layout
 * passes need no action.
 */
class ContentLayoutChangeListener implements View.OnLayoutChangeListener {
    final MainActivity owner;

    ContentLayoutChangeListener(MainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
    }
}
