/*
 * Pager adapter that creates one PhotoDetailFragment per PhotoItem on demand, passing the item and
 * its name. FragmentStatePagerAdapter may destroy and recreate these fragments, saving their
 * state, as pages leave and return.
 */
package com.norvavel.photos.Fragments;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

public class PhotoPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {

    private ArrayList<PhotoItem> photos;

    public PhotoPagerAdapter(FragmentManager fm, ArrayList<PhotoItem> photos) {
        super(fm);
        this.photos = photos;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Fragment getItem(int i) {
        PhotoItem photo = photos.get(i);
        return PhotoDetailFragment.newInstance(photo, photo.getName());
    }

    public PhotoItem getPhoto(int i) { return photos.get(i); }
}
