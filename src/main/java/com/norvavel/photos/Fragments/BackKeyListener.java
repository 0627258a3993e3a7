/*
 * Intercepts the back key on the full-screen photo view. While the sub-fragment is visible, it
 * animates that view back onto the grid cell of the pager's current photo before leaving.
 * Position, width and height animators run side by side for 100 ms each. An ItemExpandAnimation on
 * the view ends in BackPressAnimationListener, which hides the view and forwards the back press to
 * the activity. The bottom navigation menu is reset at the same time.
 */
package com.norvavel.photos.Fragments;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.norvavel.photos.R;

class BackKeyListener implements View.OnKeyListener {
    final GalleryFragment galleryFragment;
    final Fragment fragment;
    final int offset;
    final RecyclerView recyclerView;
    final CustomViewPager viewPager;

    BackKeyListener(GalleryFragment fragment, Fragment subFragment, RecyclerView recyclerView, CustomViewPager singleViewPager, int offset) {
        this.galleryFragment = fragment;
        this.fragment = subFragment;
        this.recyclerView = recyclerView;
        this.viewPager = singleViewPager;
        this.offset = offset;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Back is always consumed here, even when the fragment is hidden, and acts on its key-up
        // alone. All other keys pass through.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Fragment subFragment = this.fragment;
            // The close starts only while the sub-fragment is visible.
            if (event.getAction() == KeyEvent.ACTION_UP && subFragment != null && subFragment.isVisible()) {

                // This is 90 dp in pixels, added to the cell's target Y; at density 2.0 it is 180
                // px.
                float dpToPx = 90.0f * view.getResources().getDisplayMetrics().density;
                // The cast requires the view to sit in a FrameLayout.
                FrameLayout.MarginLayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                // The target is the grid row at the pager's current item, so grid positions and
                // pager positions must index the same photos.
                RecyclerView.ViewHolder viewHolder = this.recyclerView.findViewHolderForAdapterPosition(this.viewPager.getCurrentItem());

                ValueAnimator heightCloseAnimator = ValueAnimator.ofInt(layoutParams.height, -100);
                heightCloseAnimator.addUpdateListener(new CloseHeightListener(this, view));
                heightCloseAnimator.setDuration(100);



                // When this animation ends after 100 ms, the view is hidden and the activity's
                // back press runs. The animators below run alongside it for the same duration.
                ItemExpandAnimation anim = new ItemExpandAnimation(this, view, viewHolder);
                anim.setAnimationListener(new BackPressAnimationListener(this, view));
                anim.setRepeatCount(0);

                anim.setInterpolator(new AccelerateDecelerateInterpolator());

                anim.setDuration(100);


                view.startAnimation(anim);

                // The view is moved to the cell's position within its parent.
                ObjectAnimator objectAnimX = ObjectAnimator.ofFloat(view, "translationX", new float[]{((float) viewHolder.itemView.getX())});
                objectAnimX.setDuration(100);
                objectAnimX.setInterpolator(new AccelerateDecelerateInterpolator());
                objectAnimX.start();

                ObjectAnimator objectAnimY = ObjectAnimator.ofFloat(view, "translationY", new float[]{((float) (viewHolder.itemView.getY() + dpToPx))});
                objectAnimY.setDuration(100);
                objectAnimY.setInterpolator(new AccelerateDecelerateInterpolator());
                objectAnimY.start();

                // Height and width shrink from the view's current size to the cell's size, and
                // each step is written back through the resize listeners.
                ValueAnimator heightAnimator = ValueAnimator.ofInt(new int[]{view.getHeight(), viewHolder.itemView.getHeight()});
                heightAnimator.addUpdateListener(new ResizeHeightListener(this, view));
                heightAnimator.setDuration(100);
                heightAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                heightAnimator.start();

                ValueAnimator widthAnimator = ValueAnimator.ofInt(new int[]{view.getWidth(), viewHolder.itemView.getWidth()});
                widthAnimator.addUpdateListener(new ResizeWidthListener(this, view));
                widthAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                widthAnimator.setDuration(100);
                widthAnimator.start();

                // inflateMenu adds to the existing menu, so it is cleared first to leave only
                // bottom_nav_menu's items.
                BottomNavigationView nav = (BottomNavigationView) galleryFragment.getActivity().findViewById(R.id.nav_view);
                nav.getMenu().clear();
                nav.inflateMenu(R.menu.bottom_nav_menu);
            }

            return true;
        }
        return false;


    }
}
