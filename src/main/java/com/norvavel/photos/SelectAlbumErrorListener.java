/*
 * Consent information error callback that prints the error message to standard output with a fixed
 * prefix and does nothing else.
 */
package com.norvavel.photos;

import qqq.ConsentError;
import qqq.ConsentInformation;

class SelectAlbumErrorListener implements ConsentInformation.ConsentInfoErrorCallback {

    final MainActivity activity;

    SelectAlbumErrorListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ConsentError error) {
        System.out.println("kokot "+ error.getMessage());
    }
}
