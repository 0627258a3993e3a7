/*
 * Rebuilds PhotoItem objects from a Parcel through PhotoItem's Parcel constructor and allocates
 * PhotoItem arrays of the requested size.
 */
package com.norvavel.photos.Fragments;

import android.os.Parcel;
import android.os.Parcelable;

final class ItemParcelCreator implements Parcelable.Creator<PhotoItem> {
    ItemParcelCreator() {
    }

    @Override
    public PhotoItem createFromParcel(Parcel parcel) {
        return new PhotoItem(parcel);
    }

    @Override
    public PhotoItem[] newArray(int i) {
        return new PhotoItem[i];
    }
}
