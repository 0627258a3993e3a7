/*
 * Builds the full-screen photo pager. newInstance packs the start position and photo list into
 * arguments, and onCreateView reads them back, fills a CustomViewPager through PhotoPagerAdapter,
 * and wires listeners that share the activity's grid RecyclerView and the pager. The bottom
 * navigation's menu is swapped for the detail menu before the first page is reported. The returned
 * view takes focus so that Back is routed to BackKeyListener.
 */
package com.norvavel.photos.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.norvavel.photos.R;

import java.util.ArrayList;

/**
 * Full-screen photo pager, opened from a grid tile. It grows out of the tapped tile, keeps the grid
 * on the shown page, and puts the detail menu in the bottom navigation while it is open.
 */
public class GalleryFragment extends Fragment {
    View tile;

    public static GalleryFragment newInstance(int position, ArrayList<PhotoItem> photos, View tile) {
        GalleryFragment fragment = new GalleryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putParcelableArrayList("photos", photos);
        fragment.setArguments(bundle);
        // The tile lives in a field, not the Bundle, so a fragment the system recreates from its
        // arguments has a null tile and opens without the expand animation.
        fragment.tile = tile;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gallery, container, false);
        int position = getArguments().getInt("position");
        ArrayList<PhotoItem> photos = getArguments().getParcelableArrayList("photos");
        RecyclerView grid = getActivity().findViewById(R.id.galleryGridingView);
        CustomViewPager pager = view.findViewById(R.id.animal_view_pager);
        pager.setAdapter(new PhotoPagerAdapter(getChildFragmentManager(), photos));
        pager.setCurrentItem(position);
        NavMenuPageListener navMenuListener = new NavMenuPageListener(this, photos);
        pager.addOnPageChangeListener(navMenuListener);
        pager.addOnPageChangeListener(new ScrollToPageListener(this, grid, pager));
        BottomNavigationView nav = getActivity().findViewById(R.id.nav_view);
        nav.getMenu().clear();
        nav.inflateMenu(R.menu.bottom_nav_detail_menu);
        // The detail items are checked and cleared one by one (NavMenuPageListener, the uncheck
        // tasks), not as tabs, where clearing one checks it.
        nav.getMenu().setGroupCheckable(0, true, false);
        // Listeners added after setCurrentItem never hear the initial page, so it is reported by
        // hand, and only once the detail menu exists.
        navMenuListener.onPageSelected(position);
        // Back reaches the key listener only while the pager screen has the focus.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new BackKeyListener(this, this, grid, pager, position));
        if (tile != null) {
            // Takes the tile's size and position and the container's size as the start and end of
            // the animation; the tile's float x and y are truncated to whole pixels.
            ExpandAnimation expand = new ExpandAnimation(this, tile.getWidth(), tile.getHeight(), (int) tile.getY(), (int) tile.getX(),
                    container.getHeight(), container.getWidth(), view);
            expand.setDuration(250);
            expand.setAnimationListener(new ClearAnimationListener(this, view));
            view.startAnimation(expand);
        }
        return view;
    }
}
