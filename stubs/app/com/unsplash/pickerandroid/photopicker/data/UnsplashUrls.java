// Stand-in for the Unsplash picker's photo URLs (its server can't be had here): only the
// download URL, the 7th component, is kept.
package com.unsplash.pickerandroid.photopicker.data;

import android.os.Parcel;
import android.os.Parcelable;

public class UnsplashUrls implements Parcelable {
    private final String download;

    public UnsplashUrls(String download) {
        this.download = download;
    }

    /** The download URL. */
    public String component7() {
        return download;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(download);
    }

    public static final Parcelable.Creator<UnsplashUrls> CREATOR = new Parcelable.Creator<UnsplashUrls>() {
        @Override
        public UnsplashUrls createFromParcel(Parcel in) {
            return new UnsplashUrls(in.readString());
        }

        @Override
        public UnsplashUrls[] newArray(int size) {
            return new UnsplashUrls[size];
        }
    };
}
