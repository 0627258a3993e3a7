/*
 * Second load-failure callback that also ignores the error, so a failed load triggers no retry and
 * no message.
 */
package com.norvavel.photos;

import qqq.ConsentError;
import qqq.ConsentFormLoader;

class ConsentFormFailListener implements ConsentFormLoader.ConsentFormLoadFailCallback {
    final MainActivity activity;

    ConsentFormFailListener(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onLoadFailed(ConsentError consentError) {
    }
}
