// Stand-in for the Unsplash photo picker's entry point (its server can't be had here):
// there is nothing to set up.
package com.unsplash.pickerandroid.photopicker;

import android.app.Application;

public final class UnsplashPhotoPicker {
    public static final UnsplashPhotoPicker INSTANCE = new UnsplashPhotoPicker();

    private UnsplashPhotoPicker() {
    }

    public UnsplashPhotoPicker init(Application app, String accessKey, String secretKey, int pageSize) {
        return this;
    }
}
