package com.valnevan.solrera;

import android.app.Activity;
import android.os.Bundle;

import com.android.billingclient.api.Purchase;
import com.valnevan.billing.BillingManager;

import java.util.List;

/**
 * Opened from the in-app dialog: starts the purchase flow for the product once billing has
 * reported the owned purchases, and closes when the flow ends.
 */
public class InApp extends Activity implements BillingManager.BillingUpdatesListener {

    private BillingManager billingManager;
    private boolean flowStarted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        billingManager = new BillingManager(this, this);
    }

    @Override
    public void onBillingClientSetupFinished() {
    }

    @Override
    public void onConsumeFinished(String token, int result) {
    }

    // The first report is the owned purchases; the next one is the flow's outcome.
    @Override
    public void onPurchasesUpdated(List<Purchase> purchases) {
        if (flowStarted) {
            finish();
        } else {
            flowStarted = true;
            billingManager.initiatePurchaseFlow("com.valnevan.solrera.producta");
        }
    }

    @Override
    protected void onDestroy() {
        billingManager.destroy();
        super.onDestroy();
    }
}
