// Stand-in for the Unsplash picker's photo (its server can't be had here): an id and its URLs.
package com.unsplash.pickerandroid.photopicker.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Keeps only an id and URLs and parcels them in that order, while the picker library's photo class
 * also carries fields such as size and user.
 */
public class UnsplashPhoto implements Parcelable {
    private final String id;
    private final UnsplashUrls urls;

    public UnsplashPhoto(String id, UnsplashUrls urls) {
        this.id = id;
        this.urls = urls;
    }

    /** The photo id. */
    public String component1() {
        return id;
    }

    public UnsplashUrls getUrls() {
        return urls;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeParcelable(urls, flags);
    }

    public static final Parcelable.Creator<UnsplashPhoto> CREATOR = new Parcelable.Creator<UnsplashPhoto>() {
        @Override
        public UnsplashPhoto createFromParcel(Parcel in) {
            String id = in.readString();
            UnsplashUrls urls = in.readParcelable(UnsplashUrls.class.getClassLoader());
            return new UnsplashPhoto(id, urls);
        }

        @Override
        public UnsplashPhoto[] newArray(int size) {
            return new UnsplashPhoto[size];
        }
    };
}
