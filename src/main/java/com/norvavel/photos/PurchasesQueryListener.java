/*
 * Receives the SKU details requested by BillingSetupListener. On an OK result with a non-null
 * list, it stores them on MainActivity through the parent listener's owner.
 */
package com.norvavel.photos;

import com.android.billingclient.api.BillingResult;

import java.util.List;

class PurchasesQueryListener implements com.android.billingclient.api.SkuDetailsResponseListener {
    final BillingSetupListener parent;

    PurchasesQueryListener(BillingSetupListener parent) {

        this.parent = parent;
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<com.android.billingclient.api.SkuDetails> purchases) {
        // An error code or a null list leaves the stored details unchanged.
        if (billingResult.getResponseCode() == 0 && purchases != null) {
            for (com.android.billingclient.api.SkuDetails purchase : purchases) {
                purchase.getSku();
                purchase.getPrice();
                // The field is overwritten for each element, so after the loop it holds the last
                // one. An empty list leaves the previous value in place.
                parent.owner.skuDetailsMutableList = purchase;
            }
        }
    }
}
