/*
 * On each page change of the photo pager, sets the fourth bottom-navigation item checked when the
 * preferences file "MyPrefsFile" holds true under the selected photo's URL, and unchecked
 * otherwise. photos is a raw list whose items are cast to PhotoItem, and the menu must have at
 * least four items.
 */
package com.norvavel.photos.Fragments;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.norvavel.photos.R;

import java.util.ArrayList;

import androidx.viewpager.widget.ViewPager;

class NavMenuPageListener implements ViewPager.OnPageChangeListener {
    final GalleryFragment fragment;
    final ArrayList photos;

    NavMenuPageListener(GalleryFragment fragment, ArrayList photos) {
        this.fragment = fragment;
        this.photos = photos;
    }

    @Override
    public void onPageScrolled(int pos, float posOffset, int posOffsetPix) {
    }

    @Override
    public void onPageSelected(int pos) {

        Activity activity;
        activity = this.fragment.getActivity();
        this.fragment.getContext();
        SharedPreferences sharedPref = activity.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);

        BottomNavigationView nav = (BottomNavigationView) this.fragment.getActivity().findViewById(R.id.nav_view);

            // A missing key counts as false. Checkable is turned on before checking, and checked
            // is cleared before checkable is turned off, because a menu item shows a check state
            // only while it is checkable.
            if (sharedPref.getBoolean(((PhotoItem) photos.get(pos)).getUrl(), false)) {
                nav.getMenu().getItem(3).setCheckable(true);
                nav.getMenu().getItem(3).setChecked(true);
            } else {
                nav.getMenu().getItem(3).setChecked(false);
                nav.getMenu().getItem(3).setCheckable(false);
            }

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
