/*
 * Shows one image in a zoomable PhotoView as the target of a shared-element transition.
 * newInstance puts the image's file path and transition name in the arguments; onCreate postpones
 * the enter transition and, on API 21 and later, sets a move transition; onViewCreated reads both
 * arguments, hides the views, attaches LayoutChangeListener to decide when the image appears, and
 * loads the file with Glide.
 */
package com.norvavel.photos.Fragments;

import android.os.Build;
import android.os.Bundle;
import android.transition.TransitionInflater;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.norvavel.photos.R;

import java.io.File;

public class PhotoDetailFragment extends androidx.fragment.app.Fragment {
    PhotoView detailImage;

    /**
     * The Bundle holds only the URL string, not the PhotoItem, so getUrl must give a local file
     * path for the File load in onViewCreated.
     */
    public static PhotoDetailFragment newInstance(PhotoItem imageItem, String transitionName) {
        PhotoDetailFragment photoDetailFragment = new PhotoDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("image_item", imageItem.getUrl());
        bundle.putString("transition_name", transitionName);
        photoDetailFragment.setArguments(bundle);
        return photoDetailFragment;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        postponeEnterTransition();
        if (Build.VERSION.SDK_INT >= 21) {
            setSharedElementEnterTransition(TransitionInflater.from(getContext()).inflateTransition(android.R.transition.move));
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_image_detail, viewGroup, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Relies on onViewCreated having set detailImage; detaching before a view was created
        // throws NullPointerException.
        this.detailImage.setVisibility(4);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        String imagePath = getArguments().getString("image_item");
        String transitionName = getArguments().getString("transition_name");
        PhotoView photoView = (PhotoView) view.findViewById(R.id.detail_image);
        if (Build.VERSION.SDK_INT >= 21) {
            photoView.setTransitionName(transitionName);
        }
        this.detailImage = photoView;
        // Starting INVISIBLE lets LayoutChangeListener decide during layout when the image becomes
        // visible.
        photoView.setVisibility(4);
        view.setVisibility(4);
        photoView.addOnLayoutChangeListener(new LayoutChangeListener(this,photoView));
        Glide.with(getContext()).load(new File(imagePath)).into(photoView);
    }
}
