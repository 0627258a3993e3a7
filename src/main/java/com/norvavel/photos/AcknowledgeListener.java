package com.norvavel.photos;

import com.android.billingclient.api.BillingResult;

class AcknowledgeListener implements com.android.billingclient.api.c {
    final MainActivity owner;

    AcknowledgeListener(MainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void a(BillingResult billingResult) {
    }
}
