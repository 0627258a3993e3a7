/*
 * Applies each animated integer from a ValueAnimator as the view's layout height. Setting the
 * params back on the view, rather than only changing the field, is what requests a new layout
 * pass.
 */
package com.norvavel.photos.Fragments;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

class CloseHeightListener implements ValueAnimator.AnimatorUpdateListener {
    final BackKeyListener keyListener;
    final View view;

    CloseHeightListener(BackKeyListener listener, View view) {
        this.keyListener = listener;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        int animatedValue = ((Integer) animator.getAnimatedValue()).intValue();
        ViewGroup.LayoutParams layoutParams = this.view.getLayoutParams();
        layoutParams.height = animatedValue;
        this.view.setLayoutParams(layoutParams);
    }
}
