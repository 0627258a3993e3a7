package com.norvavel.photos;

import com.android.billingclient.api.BillingResult;

import java.util.List;

class PurchasesQueryListener implements com.android.billingclient.api.I {
    final BillingSetupListener parent;

    PurchasesQueryListener(BillingSetupListener parent) {

        this.parent = parent;
    }

    @Override
    public void a(BillingResult billingResult, List<com.android.billingclient.api.F> purchases) {
        if (billingResult.getResponseCode() == 0 && purchases != null) {
            for (com.android.billingclient.api.F purchase : purchases) {
                purchase.dt();
                purchase.rb();
                parent.owner.purchaseProduct = purchase;
            }
        }
    }
}
