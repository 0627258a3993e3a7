/*
 * Receives the billing library's answer to a purchase acknowledgement for MainActivity. The
 * callback leaves the result unread.
 */
package com.norvavel.photos;

import com.android.billingclient.api.BillingResult;

class AcknowledgeListener implements com.android.billingclient.api.AcknowledgePurchaseResponseListener {
    final MainActivity owner;

    AcknowledgeListener(MainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
    }
}
