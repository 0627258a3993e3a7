/*
 * Dismiss callback for the consent form shown by ConsentLoadListener; closing that form triggers
 * no further action.
 */
package com.norvavel.photos;

import qqq.ConsentError;
import qqq.ConsentForm;

class ConsentFormEmptyDismissListener implements ConsentForm.ConsentDismissCallback {

    final ConsentLoadListener owner;

    ConsentFormEmptyDismissListener(ConsentLoadListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDismissed(ConsentError error) {

    }

}
