/*
 * Carries one grid entry between fragments as a Parcelable; GalleryFragment passes lists of them
 * through Bundle arguments. writeToParcel and the Parcel constructor must stay mirror images of
 * each other.
 */
package com.norvavel.photos.Fragments;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One photo of the grid: its file name and its path (url). Group headers give an empty url.
 */
public class PhotoItem implements Parcelable {
    public static final Parcelable.Creator<PhotoItem> CREATOR = new ItemParcelCreator();
    private String name;
    private String url;

    public PhotoItem() {
    }

    /**
     * Reads name and then url, the exact order writeToParcel writes them; swapping either side
     * would swap the two fields.
     */
    PhotoItem(Parcel parcel) {
        name = parcel.readString();
        url = parcel.readString();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(name);
        parcel.writeString(url);
    }
}
