/*
 * Finishes the back-press close when its animation ends: it clears the animation, hides the view,
 * and only then hands the back press to the activity. This forwarding is the only place the back
 * press reaches the activity, because BackKeyListener consumed the key.
 */
package com.norvavel.photos.Fragments;

import android.view.View;
import android.view.animation.Animation;

class BackPressAnimationListener implements Animation.AnimationListener {
    final BackKeyListener keyListener;
    final View view;

    BackPressAnimationListener(BackKeyListener listener, View view) {
        this.keyListener = listener;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.view.clearAnimation();
        this.view.setVisibility(View.INVISIBLE);
        this.keyListener.galleryFragment.getActivity().onBackPressed();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
