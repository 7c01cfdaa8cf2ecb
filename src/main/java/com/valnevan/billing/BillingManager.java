/*
 * Wraps one BillingClient for one activity and relays its events to a BillingUpdatesListener. The
 * constructor connects at once. Only when setup answers OK does the listener hear
 * onBillingClientSetupFinished, followed by the owned in-app purchases from queryPurchases. Each
 * flow started with initiatePurchaseFlow reports back through onPurchasesUpdated, which passes its
 * list on whatever the response code. destroy ends the connection and belongs in the activity's
 * teardown.
 */
package com.valnevan.billing;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Connects the billing client and reports to its listener: setup finished, then the owned
 * in-app purchases; later, what each purchase flow delivers (an empty list when nothing was
 * bought).
 */
public class BillingManager implements PurchasesUpdatedListener {

    private final Activity activity;
    private final BillingUpdatesListener listener;
    private final BillingClient billingClient;

    public BillingManager(Activity activity, final BillingUpdatesListener listener) {
        this.activity = activity;
        this.listener = listener;
        billingClient = BillingClient.newBuilder(activity).setListener(this).build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                // Any other code reports nothing, so a listener waiting for its first purchases
                // report never gets one.
                if (responseCode == BillingClient.BillingResponse.OK) {
                    listener.onBillingClientSetupFinished();
                    listener.onPurchasesUpdated(billingClient.queryPurchases(BillingClient.SkuType.INAPP).getPurchasesList());
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    public void initiatePurchaseFlow(String sku) {
        billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder()
                .setSku(sku).setType(BillingClient.SkuType.INAPP).build());
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        // The response code is dropped, so the listener must judge the outcome from the list
        // alone; a null list arrives as an empty one.
        listener.onPurchasesUpdated(purchases != null ? purchases : new ArrayList<Purchase>());
    }

    public void destroy() {
        billingClient.endConnection();
    }

    public interface BillingUpdatesListener {
        void onBillingClientSetupFinished();

        void onConsumeFinished(String token, int result);

        void onPurchasesUpdated(List<Purchase> purchases);
    }
}
