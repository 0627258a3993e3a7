/*
 * Callbacks from grid cells for taps and long presses, given by adapter position.
 */
package com.norvavel.photos.Fragments;

import android.view.View;

public interface OnItemClickListener {

    void onItemClick(int position, View view);

    void onItemLongClick(int position, View view);

}
