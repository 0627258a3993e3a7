// Stand-in for the Unsplash photo picker's entry point (its server can't be had here):
// it only stores the values it is given.
package com.unsplash.pickerandroid.photopicker;

import android.app.Application;

public final class UnsplashPhotoPicker {
    public static final UnsplashPhotoPicker INSTANCE = new UnsplashPhotoPicker();

    private Application application;
    private String accessKey;
    private String secretKey;
    private int pageSize;

    private UnsplashPhotoPicker() {
    }

    public UnsplashPhotoPicker init(Application app, String accessKey, String secretKey, int pageSize) {
        this.application = app;
        this.accessKey = accessKey;
        this.secretKey = secretKey;
        this.pageSize = pageSize;
        return this;
    }
}
