/*
 * Animation listener that detaches the finished animation from its view when the animation ends;
 * start and repeat need no action.
 */
package com.norvavel.photos.Fragments;

import android.view.View;
import android.view.animation.Animation;

class ClearAnimationListener implements Animation.AnimationListener {
    final GalleryFragment fragment;
    final View view;

    ClearAnimationListener(GalleryFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
