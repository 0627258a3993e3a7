/*
 * Animation attached to the full-screen view on back press. Its applyTransformation reads the
 * current width and the grid cell's width but applies neither. The visible resizing comes from
 * BackKeyListener's animators, while this animation's end drives the back navigation.
 */
package com.norvavel.photos.Fragments;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.recyclerview.widget.RecyclerView;

class ItemExpandAnimation extends Animation {
    final BackKeyListener keyListener;
    final RecyclerView.ViewHolder viewHolder;
    final View view;

    ItemExpandAnimation(BackKeyListener listener, View view, RecyclerView.ViewHolder holder) {
        super();
        this.keyListener = listener;
        this.view = view;
        this.viewHolder = holder;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        int startWidth = view.getLayoutParams().width;
        int endWidth = viewHolder.itemView.getWidth();
    }
}
