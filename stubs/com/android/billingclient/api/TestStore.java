// Stand-in for Google Play Billing (com.android.billingclient): what the stand-in owns; only tests fill it.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Owned purchases of the stand-in. Empty unless a test calls setOwnedForTest, so the app sees an
 * unpaid user.
 */
public final class TestStore {
    private static final Map<String, List<Purchase>> owned = new LinkedHashMap<>();

    private TestStore() {
    }

    /** For tests only: the stand-in reports this purchase as owned from now on. */
    public static synchronized Purchase setOwnedForTest(String productType, String productId, boolean acknowledged) {
        Purchase purchase = new Purchase(productId, "test-token-" + productId, acknowledged);
        owned.computeIfAbsent(productType, t -> new ArrayList<>()).add(purchase);
        return purchase;
    }

    /** For tests only: forget every purchase. */
    public static synchronized void resetForTest() {
        owned.clear();
    }

    static synchronized List<Purchase> owned(String productType) {
        List<Purchase> list = owned.get(productType);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    static synchronized void acknowledge(String purchaseToken) {
        for (List<Purchase> list : owned.values()) {
            for (Purchase purchase : list) {
                if (purchase.getPurchaseToken().equals(purchaseToken)) {
                    purchase.acknowledged = true;
                }
            }
        }
    }
}
