/*
 * Holds a row's date and title text views and its thumbnail image.
 */
package com.norvavel.photos.Fragments;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    TextView dateView, titleView;
    ImageView thumbnail;
}
