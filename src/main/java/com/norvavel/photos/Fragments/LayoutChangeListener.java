/*
 * Keeps a detail PhotoView hidden through its first layout change while AlbumState's
 * detail-image-shown flag is false, then shows it on later layouts: each call makes an INVISIBLE
 * view VISIBLE, and an unset flag hides it again and sets the flag.
 */
package com.norvavel.photos.Fragments;

import android.view.View;

import com.github.chrisbanes.photoview.PhotoView;

import qqq.AlbumState;

class LayoutChangeListener implements View.OnLayoutChangeListener {
    final PhotoDetailFragment fragment;
    final PhotoView imageView;

    LayoutChangeListener(PhotoDetailFragment fragment, PhotoView imageView) {
        this.fragment = fragment;
        this.imageView = imageView;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (this.imageView.getVisibility() == 4) {
            this.imageView.setVisibility(0);
        }
        if (!AlbumState.isDetailImageShown()) {
            this.imageView.setVisibility(4);
            AlbumState.setDetailImageShown(true);
        }
    }
}
