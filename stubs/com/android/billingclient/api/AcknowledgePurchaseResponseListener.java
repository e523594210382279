// Stand-in for Google Play Billing (com.android.billingclient): acknowledgement listener.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult result);
}
