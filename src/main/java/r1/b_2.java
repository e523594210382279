package r1;

import app.billing.ProductCallback;

/** Receives the ProductDetailsData loaded for the purchase screen. */
public interface b_2 extends ProductCallback {
}
