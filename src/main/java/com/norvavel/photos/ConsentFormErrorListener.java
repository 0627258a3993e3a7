/*
 * Receives consent form load failures and ignores them, so the activity's stored consent form is
 * left as it was.
 */
package com.norvavel.photos;

import qqq.ConsentError;
import qqq.ConsentFormLoader;

class ConsentFormErrorListener implements ConsentFormLoader.ConsentFormLoadFailCallback {
    final MainActivity activity;

    ConsentFormErrorListener(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onLoadFailed(ConsentError consentError) {
    }
}
