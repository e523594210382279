package app.billing;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ProductDetailsAdapter implements ProductDetailsListener {
  public final ProductCallback delegate;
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
          g1.k_2 productDetail = (g1.k_2) iterator.next();
          g1.h_2 offerDetail = productDetail.a();
          String productId = productDetail.c;
          String formattedPrice = offerDetail != null ? offerDetail.a : null;
          Long priceAmountMicros = offerDetail != null ? Long.valueOf(offerDetail.b) : null;
          ProductDetailsData data = new ProductDetailsData(productId, null, formattedPrice, priceAmountMicros);
          res.add(data);
        }

        ((r1.b_2) delegate).b(res);
        break;
      default:
        res = new ArrayList();
        iterator = productDetailsList.iterator();

        while (iterator.hasNext()) {
          g1.k_2 productDetail = (g1.k_2) iterator.next();
          Iterable iterable = productDetail.h;
          if (iterable == null) {
            iterable = y4.k_2.j;
          }

          Iterator iterator2 = iterable.iterator();

          while (iterator2.hasNext()) {
            g1.j_2 offerDetail = (g1.j_2) iterator2.next();
            w0.d_2 pricingInfo = offerDetail.b;
            String productId;
            String token;
            String formattedPrice;
            Long priceAmountMicros;
            ProductDetailsData data;
            if (pricingInfo.a.size() > 1) {
              // With several pricing phases, report the cheapest one below the start value.
              Long minPriceAmount = 99999L;
              formattedPrice = "";

              for (g1.i_2 phase : (ArrayList<g1.i_2>) pricingInfo.a) {
                if (minPriceAmount > phase.b) {
                  minPriceAmount = phase.b;
                  formattedPrice = phase.a;
                }
              }

              productId = productDetail.c;
              token = offerDetail.a;
              priceAmountMicros = minPriceAmount;
              data = new ProductDetailsData(productId, token, formattedPrice, priceAmountMicros);
              res.add(data);
            } else {
              g1.i_2 phase = (g1.i_2) (pricingInfo.a.isEmpty() ? null : pricingInfo.a.get(0));
              if (phase != null) {
                productId = productDetail.c;
                token = offerDetail.a;
                priceAmountMicros = phase.b;
                formattedPrice = phase.a;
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
