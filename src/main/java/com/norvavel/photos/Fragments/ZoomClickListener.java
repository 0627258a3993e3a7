/*
 * Click handler for an AlbumAdapter item that forwards the tap to the adapter's listener with the
 * holder's current position.
 */
package com.norvavel.photos.Fragments;

import android.view.View;

import com.jsibbold.zoomage.ZoomageView;
import com.norvavel.photos.R;

import java.util.HashMap;

class ZoomClickListener implements View.OnClickListener {
    final AlbumAdapter.AlbumViewHolder holder;
    final int position;
    final AlbumAdapter albumAdapter;


    ZoomClickListener(AlbumAdapter albumAdapter, int position, AlbumAdapter.AlbumViewHolder holder){
        this.albumAdapter=albumAdapter;
        this.position=position;
        this.holder=holder;
    }

    @Override
    public void onClick(View view) {
        ZoomageView photoTapImageView = ((ZoomageView) view.getRootView().findViewById(R.id.zoomedImage));

        HashMap<String, String> com;
        com = new HashMap<String, String>();


        // Reads the item at the position fixed when this listener was made, while the callback
        // below gets the holder's current adapter position.
        com = (HashMap) albumAdapter.data.get(position);
        albumAdapter.listener.onItemClick(holder.getAdapterPosition(), view);
    }
}
