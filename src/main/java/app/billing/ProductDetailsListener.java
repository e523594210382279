/*
 * Callback interface that receives an untyped list of product details.
 */
package app.billing;

import java.util.List;

public interface ProductDetailsListener {
    void onProductDetailsResponse(List productDetailsList);
}
