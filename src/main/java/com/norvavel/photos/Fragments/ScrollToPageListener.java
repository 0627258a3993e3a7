package com.norvavel.photos.Fragments;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewpager.widget.ViewPager;

/**
 * Keeps the grid in step with the pager. It passes the pager's current item, not pos, to the
 * RecyclerView call scrollToPosition.
 */
class ScrollToPageListener implements ViewPager.OnPageChangeListener {
    final GalleryFragment fragment;
    final RecyclerView galleryRecyclerView;
    final CustomViewPager viewPager;

    ScrollToPageListener(GalleryFragment fragment, RecyclerView galleryRecyclerView, CustomViewPager viewPager) {
        this.fragment = fragment;
        this.galleryRecyclerView = galleryRecyclerView;
        this.viewPager = viewPager;
    }

    @Override
    public void onPageSelected(int pos) {


        this.galleryRecyclerView.scrollToPosition(this.viewPager.getCurrentItem());

    }

    @Override
    public void onPageScrolled(int pos, float posOffset, int posOffsetPix) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

}
