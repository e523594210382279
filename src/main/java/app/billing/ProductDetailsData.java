/*
 * Immutable value for one purchasable offer: product ID, optional offer token, display price and
 * price in micros. Equality and hashing cover all four fields, so two offers of the same product
 * stay distinct.
 */
package app.billing;

public final class ProductDetailsData {
  public final String sku;
  public final String offerToken;
  public final String formattedPrice;
  public final Long priceAmountMicros;

  public ProductDetailsData(String sku, String offerToken, String formattedPrice, Long priceAmountMicros) {
    this.sku = sku;
    this.offerToken = offerToken;
    this.formattedPrice = formattedPrice;
    this.priceAmountMicros = priceAmountMicros;
  }

  /**
   * Compares the fields in order with r4.a_2.a and stops at the first mismatch.
   */
  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof ProductDetailsData)) {
      return false;
    } else {
      ProductDetailsData data = (ProductDetailsData) other;
      if (!r4.a_2.a(this.sku, data.sku)) {
        return false;
      } else if (!r4.a_2.a(this.offerToken, data.offerToken)) {
        return false;
      } else if (!r4.a_2.a(this.formattedPrice, data.formattedPrice)) {
        return false;
      } else {
        return r4.a_2.a(this.priceAmountMicros, data.priceAmountMicros);
      }
    }
  }

  @Override
  public final int hashCode() {
    // sku is hashed directly and must be non-null; the other fields count as 0 when null, and each
    // step multiplies the running value by 31.
    int result = this.sku.hashCode() * 31 + (this.offerToken == null ? 0 : this.offerToken.hashCode());
    result = result * 31 + (this.formattedPrice == null ? 0 : this.formattedPrice.hashCode());
    result = result * 31 + (this.priceAmountMicros == null ? 0 : this.priceAmountMicros.hashCode());
    return result;
  }

  @Override
  public final String toString() {
    return "ProductDetailsData(sku=" + this.sku + ", productOfferToken=" + this.offerToken + ", formattedPrice=" + this.formattedPrice + ", priceAmountMicros=" + this.priceAmountMicros + ")";
  }

}
