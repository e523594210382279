/*
 * Wraps one shared Play Billing client for product-detail lookups, owned-purchase queries and
 * connection handling. The query methods call the client directly without checking its state;
 * executeWhenReady is the step that makes sure a connection exists first. Answers come back
 * asynchronously through responder objects that carry the caller's adapter, and one ResultListener
 * can be stored and read back.
 */
package app.billing;

import android.content.Context;
import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

  public final class BillingManager {
    /**
     * Both lists start empty and nothing here fills them; getProductDetailsList returns this same
     * instance, not a copy.
     */
    public final ArrayList pendingProducts;
    public final ArrayList pendingPurchases;
    public final BillingClient billingClient;
    public static final int defaultMode = 0;
    public ResultListener listener;

    public BillingManager(Context context) {
      pendingProducts = new ArrayList();
      pendingPurchases = new ArrayList();
      f4.a_2 updateListener = new f4.a_2(2, this);
      this.billingClient = BillingClient.newBuilder(context).setListener(updateListener).enablePendingPurchases().build();
    }

    /**
     * All IDs are queried with one productType, so a single call cannot mix product types. An
     * empty productIds throws IllegalArgumentException before any request is sent.
     */
    public final void queryProductDetailsAsync(String productType, List productIds, ProductDetailsAdapter callback) {
      ArrayList productParams = new ArrayList();
      Iterator iterator = productIds.iterator();
      while (iterator.hasNext()) {
        String productId = (String) iterator.next();
        productParams.add(QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType(productType).build());
      }
      final QueryProductDetailsParams.Builder params = QueryProductDetailsParams.newBuilder();
      if (productParams.isEmpty()) {
        throw new IllegalArgumentException("Product list cannot be empty.");
      } else {
        params.setProductList(productParams);
        final QueryProductDetailsParams request = params.build();
        ProductDetailsResponder responder = new ProductDetailsResponder(productType, this, callback, 0);
        BillingClient billingClient = this.billingClient;
        billingClient.queryProductDetailsAsync(request, responder);
      }
    }

    public final void queryPurchasesAsync(String productType, PurchasesAdapter callback) {
      PurchasesResponder responder = new PurchasesResponder(productType, 0, callback);
      BillingClient billingClient = this.billingClient;
      // productType selects which owned purchases are listed, for example "inapp" as
      // SubscriptionCheckCallback passes.
      billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(productType).build(), responder);
    }

    /**
     * Runs task at once when the client is ready; otherwise starts a connection and passes task
     * and attemptCounter to ReadyTask. If startConnection throws, task runs anyway without a
     * connection. A null task is skipped.
     */
    public final void executeWhenReady(Runnable task, int attemptCounter) {
      BillingClient billingClient = this.billingClient;
      if (billingClient.isReady()) {
        if (task != null) {
          task.run();
          return;
        }
        return;
      }
      try {
        billingClient.startConnection(new ReadyTask(this, task, attemptCounter));
      } catch (Exception e) {
        if (task != null) {
          task.run();
        }
      }
    }

    public final void connect(Runnable task, int attemptCounter) {
      executeWhenReady(task, attemptCounter);
    }

    public final List<ProductDetails> getProductDetailsList() {
      return (List<ProductDetails>) pendingProducts;
    }

    public final ResultListener getPurchaseResultListener() {
      return listener;
    }

    public final void setPurchaseResultListener(ResultListener listener) {
      this.listener = listener;
    }
  }
