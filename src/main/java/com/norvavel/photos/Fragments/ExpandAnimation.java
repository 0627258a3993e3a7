/*
 * Animation that grows a view from the parent's origin as it runs. Its top and left margins move
 * from the start values toward zero, while height and width scale from zero up to endHeight and
 * endWidth. Each frame installs fresh FrameLayout params, so the parent must be a FrameLayout.
 */
package com.norvavel.photos.Fragments;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

import com.norvavel.photos.R;

class ExpandAnimation extends Animation {
    final GalleryFragment fragment;
    final float targetWidth;
    final float targetHeight;
    final int endHeight;
    final int endWidth;
    final int startLeft;
    final int startTop;
    final View view;

    ExpandAnimation(GalleryFragment fragment, float width, float height, int top, int left, int endHeight, int endWidth, View view) {
        super();
        this.fragment = fragment;
        this.targetWidth = width;
        this.targetHeight = height;
        this.startTop = top;
        this.startLeft = left;
        this.endHeight = endHeight;
        this.endWidth = endWidth;
        this.view = view;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        // Margins interpolate from the start value to zero: startTop 200 at interpolatedTime 0.5
        // gives 100.
        int topMarginNow = 0;
        topMarginNow
                = this.startTop + (int) ((topMarginNow
                - this.startTop) * interpolatedTime);

        int leftMarginNow = 0;
        leftMarginNow
                = this.startLeft + (int) ((leftMarginNow
                - this.startLeft) * interpolatedTime);

        // The constructor sizes are replaced right after by the scaled end sizes, so only the
        // scaled sizes reach the view.
        final ViewGroup.MarginLayoutParams params = new FrameLayout.LayoutParams((int)targetWidth, (int)targetHeight);
        params.topMargin = topMarginNow;
        params.leftMargin = leftMarginNow;
        params.height = (int)((float)endHeight * interpolatedTime);
        params.width = (int)((float)endWidth * interpolatedTime);

        view.setLayoutParams(params);

        // Past the first 1% of the animation the inner container turns black, and the pager inside
        // is made visible on every frame.
        if (interpolatedTime > 0.01)
            view.findViewById(R.id.activity_simple_two)
                    .setBackgroundColor(Color.BLACK);

        view.findViewById(R.id.animal_view_pager).setVisibility(View.VISIBLE);

    }


}
