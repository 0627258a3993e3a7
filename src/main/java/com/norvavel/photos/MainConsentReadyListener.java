/*
 * Callback that, once consent information is ready, has the activity show its consent form only
 * when one is available.
 */
package com.norvavel.photos;

import qqq.ConsentInformation;

class MainConsentReadyListener implements ConsentInformation.ConsentInfoReadyCallback {
    final MainActivity activity;

    MainConsentReadyListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentReady() {
        // Reads the activity's consentInformation field, so that field must be set before this
        // callback runs.
        if(activity.consentInformation.isConsentFormAvailable()) {
            activity.showConsentForm();
        }

    }
}
