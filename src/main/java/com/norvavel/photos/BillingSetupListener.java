/*
 * Once the billing client reports a successful connection, this asks for details of one in-app
 * SKU, "scheme1", through owner.billingClient. The answer arrives asynchronously in
 * PurchasesQueryListener, which stores it back on the same MainActivity.
 */
package com.norvavel.photos;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;
import java.util.List;

class BillingSetupListener implements BillingClientStateListener {
    final MainActivity owner;

    BillingSetupListener(MainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // 0 is the billing library's OK code. Any other setup result skips the query, and nothing
        // here retries it.
        if (billingResult.getResponseCode() == 0) {
            List<String> skuList = new ArrayList<>();
            skuList.add("scheme1");
            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
            params.setSkusList(skuList);
            // "inapp" marks a one-time product rather than a subscription.
            params.setType("inapp");

            owner.billingClient.querySkuDetailsAsync(
                    params.build(),
                    new PurchasesQueryListener(this)
            );
        }
    }

    /**
     * A dropped connection is ignored, so the details query runs again only after another
     * successful setup.
     */
    @Override
    public void onBillingServiceDisconnected() {
    }
}
