/*
 * Long-press handler that starts selection mode on an AlbumAdapter: it clears AlbumState's
 * selection, forwards the press, turns selection mode on and redraws all items.
 */
package com.norvavel.photos.Fragments;

import android.view.View;

import qqq.AlbumState;

class ZoomLongClickListener implements View.OnLongClickListener {
    final AlbumAdapter.AlbumViewHolder holder;
    final AlbumAdapter albumAdapter;

    ZoomLongClickListener(AlbumAdapter albumAdapter, AlbumAdapter.AlbumViewHolder holder) {
        this.albumAdapter=albumAdapter;
        this.holder = holder;

    }

    @Override
    public boolean onLongClick(View view) {
        try {

            AlbumState.resetSelection();
            albumAdapter.listener.onItemLongClick(holder.getAdapterPosition(), view);

            AlbumState.setSelectionMode(true);
            albumAdapter.notifyDataSetChanged();
        } catch (Exception ignore) {
        }
        // Returns true even if a step throws, so the press is always consumed.
        return true;
    }
}
