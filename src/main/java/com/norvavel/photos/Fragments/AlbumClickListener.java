/*
 * Click handler for SelectAlbumAdapter photo cells that reports the tapped cell to the adapter's
 * OnItemClickListener.
 */
package com.norvavel.photos.Fragments;

import android.view.View;

import com.jsibbold.zoomage.ZoomageView;
import com.norvavel.photos.R;

import java.util.HashMap;

class AlbumClickListener implements View.OnClickListener {
    final SelectAlbumAdapter adapter;
    final int pos;
    final SelectAlbumAdapter.SelectAlbumViewHolder holder;

    AlbumClickListener(SelectAlbumAdapter adapter, int pos, SelectAlbumAdapter.SelectAlbumViewHolder holder) {
        this.adapter = adapter;
        this.pos = pos;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {

        ZoomageView zoomageViewHolder = view.getRootView().findViewById(R.id.zoomedImage);

        HashMap<String, String> gallery = new HashMap<String, String>();
        gallery = this.adapter.data.get(pos);

            // The holder's adapter position at click time is reported instead of the bound pos, so
            // rows inserted or removed after binding do not shift the reported index.
            this.adapter.listener.onItemClick(this.holder.getAdapterPosition(), view);

    }
}
