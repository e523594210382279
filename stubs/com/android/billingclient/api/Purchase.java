// Stand-in for Google Play Billing (com.android.billingclient): an owned purchase (TestStore only).
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

/**
 * Keeps only product, token and acknowledgement; the library's Purchase also reports purchase
 * state.
 */
public final class Purchase {
    private final String productId;
    private final String purchaseToken;
    boolean acknowledged;

    Purchase(String productId, String purchaseToken, boolean acknowledged) {
        this.productId = productId;
        this.purchaseToken = purchaseToken;
        this.acknowledged = acknowledged;
    }

    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }
}
