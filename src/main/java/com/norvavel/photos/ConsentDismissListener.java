/*
 * When the consent form shown after loading is dismissed, asks the activity to show the consent
 * form again, whatever error is passed.
 */
package com.norvavel.photos;

import qqq.ConsentError;
import qqq.ConsentForm;

class ConsentDismissListener implements ConsentForm.ConsentDismissCallback {

    final ConsentFormLoadListener owner;

    ConsentDismissListener(ConsentFormLoadListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDismissed(ConsentError error) {
        // Consent form was closed.
        owner.activity.showConsentForm();
    }

}
