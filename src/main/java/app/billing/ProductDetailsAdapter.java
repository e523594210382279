/*
 * Turns the ProductDetails list from a billing query into ProductDetailsData entries and passes
 * the finished list to the delegate in one call. The mode chosen at construction decides the
 * shape: mode 0 reads one-time purchase offers, giving one entry per product, while any other mode
 * reads subscription offers, giving one entry per offer. Entries keep the input order.
 */
package app.billing;

import com.android.billingclient.api.ProductDetails;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ProductDetailsAdapter implements ProductDetailsListener {
  public final ProductCallback delegate;
  /**
   * 0 selects one-time offers; every other value selects subscription offers.
   */
  public final int mode;

  public ProductDetailsAdapter(r1.b_2 delegate, int mode) {
    this.mode = mode;
    this.delegate = delegate;
  }

  public final void onProductDetailsResponse(List productDetailsList) {
    int mode = this.mode;
    ProductCallback delegate = this.delegate;
    Iterator iterator;
    ArrayList res;
    switch (mode) {
      case 0:
        res = new ArrayList();
        iterator = productDetailsList.iterator();

        while (iterator.hasNext()) {
          ProductDetails productDetail = (ProductDetails) iterator.next();
          ProductDetails.OneTimePurchaseOfferDetails offerDetail = productDetail.getOneTimePurchaseOfferDetails();
          String productId = productDetail.getProductId();
          // A product without a one-time offer still yields an entry, with null price fields; the
          // offer token is always null in this mode.
          String formattedPrice = offerDetail != null ? offerDetail.getFormattedPrice() : null;
          Long priceAmountMicros = offerDetail != null ? Long.valueOf(offerDetail.getPriceAmountMicros()) : null;
          ProductDetailsData data = new ProductDetailsData(productId, null, formattedPrice, priceAmountMicros);
          res.add(data);
        }

        ((r1.b_2) delegate).b(res);
        break;
      default:
        res = new ArrayList();
        iterator = productDetailsList.iterator();

        while (iterator.hasNext()) {
          ProductDetails productDetail = (ProductDetails) iterator.next();
          Iterable iterable = productDetail.getSubscriptionOfferDetails();
          // A product with no subscription offers is treated as an empty offer list and adds no
          // entries.
          if (iterable == null) {
            iterable = java.util.Collections.emptyList();
          }

          Iterator iterator2 = iterable.iterator();

          while (iterator2.hasNext()) {
            ProductDetails.SubscriptionOfferDetails offerDetail = (ProductDetails.SubscriptionOfferDetails) iterator2.next();
            ProductDetails.PricingPhases pricingInfo = offerDetail.getPricingPhases();
            String productId;
            String token;
            String formattedPrice;
            Long priceAmountMicros;
            ProductDetailsData data;
            if (pricingInfo.getPricingPhaseList().size() > 1) {
              // With several pricing phases, report the cheapest one below the start value.
              Long minPriceAmount = 99999L;
              formattedPrice = "";

              for (ProductDetails.PricingPhase phase : pricingInfo.getPricingPhaseList()) {
                // The comparison is strict, so on a tie the earlier phase is kept. For example,
                // phases of 0 and 50000 micros leave 0 and that phase's formatted price.
                if (minPriceAmount > phase.getPriceAmountMicros()) {
                  minPriceAmount = phase.getPriceAmountMicros();
                  formattedPrice = phase.getFormattedPrice();
                }
              }

              productId = productDetail.getProductId();
              token = offerDetail.getOfferToken();
              // The reported micros value is the minimum found, paired with the formatted price of
              // that same phase.
              priceAmountMicros = minPriceAmount;
              data = new ProductDetailsData(productId, token, formattedPrice, priceAmountMicros);
              res.add(data);
            } else {
              // An offer with exactly one phase reports it as is; an offer with no phases adds no
              // entry.
              ProductDetails.PricingPhase phase = pricingInfo.getPricingPhaseList().isEmpty() ? null : pricingInfo.getPricingPhaseList().get(0);
              if (phase != null) {
                productId = productDetail.getProductId();
                token = offerDetail.getOfferToken();
                priceAmountMicros = phase.getPriceAmountMicros();
                formattedPrice = phase.getFormattedPrice();
                data = new ProductDetailsData(productId, token, formattedPrice, priceAmountMicros);
                res.add(data);
              }
            }
          }
        }

        ((r1.b_2) delegate).b(res);
    }

  }
}
