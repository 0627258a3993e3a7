/*
 * Once consent information is ready, opens the activity's consent options, but only if a form is
 * available; otherwise nothing is shown.
 */
package com.norvavel.photos;

import qqq.ConsentInformation;

class ConsentOptionsReadyListener implements ConsentInformation.ConsentInfoReadyCallback {
    final MainActivity activity;

    ConsentOptionsReadyListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentReady() {
        if(activity.consentInformation.isConsentFormAvailable()) {
            activity.showConsentOptions();
        }

    }
}
