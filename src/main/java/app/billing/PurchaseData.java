/*
 * Immutable record of one owned purchase: its first product ID, its purchase token and whether it
 * has been acknowledged. SubscriptionCheckCallback uses the flag to decide which tokens still need
 * acknowledging.
 */
package app.billing;

public final class PurchaseData {
  public final String sku;
  public final String purchaseToken;
  public final boolean isAcknowledged;

  public PurchaseData(String sku, String purchaseToken, boolean isAcknowledged) {
    this.sku = sku;
    this.purchaseToken = purchaseToken;
    this.isAcknowledged = isAcknowledged;
  }

  /**
   * Two purchases are equal only when product ID, token and acknowledgement state all match.
   */
  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof PurchaseData)) {
      return false;
    } else {
      PurchaseData data = (PurchaseData) other;
      if (!r4.a_2.a(this.sku, data.sku)) {
        return false;
      } else if (!r4.a_2.a(this.purchaseToken, data.purchaseToken)) {
        return false;
      } else {
        return this.isAcknowledged == data.isAcknowledged;
      }
    }
  }

  @Override
  public final int hashCode() {
    // Both sku and purchaseToken are hashed directly and must be non-null; the flag adds 1 or 0 in
    // the last step.
    int result = this.sku.hashCode();
    result = result * 31 + this.purchaseToken.hashCode();
    int acknowledged = this.isAcknowledged ? 1 : 0;

    result = result * 31 + acknowledged;
    return result;
  }

  @Override
  public final String toString() {
    return "PurchaseData(sku=" + this.sku + ", purchaseToken=" + this.purchaseToken + ", isAcknowledged=" + this.isAcknowledged + ")";
  }

}
