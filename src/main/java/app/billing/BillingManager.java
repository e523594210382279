package app.billing;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.a0_2;

import com.google.android.gms.internal.measurement.k3_2;
import com.google.android.gms.internal.play_billing.v1_2;

import g1.r_2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

  public final class BillingManager {
    public final ArrayList pendingProducts;
    public final ArrayList pendingPurchases;
    public final g1.b_2 billingClient;
    public static final int defaultMode = 0;
    public ResultListener listener;

    public BillingManager(Context context) {
      pendingProducts = new ArrayList();
      pendingPurchases = new ArrayList();
      f4.a_2 updateListener = new f4.a_2(2, this);
      this.billingClient = new g1.b_2(context, updateListener);
    }

    public final void queryProductDetailsAsync(String productType, List productIds, ProductDetailsAdapter callback) {
      ArrayList productParams = new ArrayList();
      Iterator iterator = productIds.iterator();
      while (iterator.hasNext()) {
        String productId = (String) iterator.next();
        k3_2 builder = new k3_2(9, null);
        builder.k = productId;
        builder.l = productType;
        if ("first_party".equals(productType)) {
          throw new IllegalArgumentException("Serialized doc id must be provided for first party products.");
        } else if (((String) builder.k) == null) {
          throw new IllegalArgumentException("Product id must be provided.");
        } else if (((String) builder.l) == null) {
          throw new IllegalArgumentException("Product type must be provided.");
        }
        productParams.add(new g1.l_2(builder));
      }
      final u4.c_2 params = new u4.c_2((a0_2) null);
      if (productParams.isEmpty()) {
        throw new IllegalArgumentException("Product list cannot be empty.");
      } else {
        HashSet set = new HashSet();
        Iterator iterator2 = productParams.iterator();
        while (iterator2.hasNext()) {
          g1.l_2 productParam = (g1.l_2) iterator2.next();
          if (!"play_pass_subs".equals(productParam.b)) {
            set.add(productParam.b);
          }
        }
        if (set.size() > 1) {
          throw new IllegalArgumentException("All products should be of the same product type.");
        }
        params.k = com.google.android.gms.internal.play_billing.e_2.m(productParams);
        final g1.m_2 request = new g1.m_2(params);
        ProductDetailsResponder responder = new ProductDetailsResponder(productType, this, callback, 0);
        g1.b_2 billingClient = this.billingClient;
        if (!billingClient.a()) {
          k3_2 logger = billingClient.f;
          final g1.g_2 result = r_2.j;
          logger.t(q4.a_2.y(2, 7, result));
          ArrayList arr = new ArrayList();
          responder.respond(result, arr);
          return;
        }
        if (!billingClient.p_2) {
          com.google.android.gms.internal.play_billing.p.e("BillingClient", "Querying product details is not supported.");
          k3_2 logger = billingClient.f;
          final g1.g_2 result = r_2.o;
          logger.t(q4.a_2.y(20, 7, result));
          ArrayList arr = new ArrayList();
          responder.respond(result, arr);
          return;
        }
        // A null handle means the request could not be scheduled.
        if (billingClient.h(new g1.o_2(billingClient, request, responder, 3), 30000L,
            new androidx.appcompat.widget.j_2(billingClient, responder, 8), billingClient.d()) == null) {
          final g1.g_2 result = billingClient.f();
          billingClient.f.t(q4.a_2.y(25, 7, result));
          ArrayList arr = new ArrayList();
          responder.respond(result, arr);
          return;
        }
      }
    }

    public final void queryPurchasesAsync(String productType, PurchasesAdapter callback) {
      PurchasesResponder responder = new PurchasesResponder(productType, 0, callback);
      g1.b_2 billingClient = this.billingClient;
      v1_2 logEntry;
      g1.g_2 result;
      if (!billingClient.a()) {
        k3_2 logger = billingClient.f;
        result = r_2.j;
        logEntry = q4.a_2.y(2, 9, result);
        logger.t(logEntry);
        com.google.android.gms.internal.play_billing.c_2 emptyList = com.google.android.gms.internal.play_billing.e_2.k;
        responder.respond(result, com.google.android.gms.internal.play_billing.i_2.n);
        return;
      }
      if (!TextUtils.isEmpty(productType)) {
        // A non-null handle means the request was scheduled and answers later.
        if (billingClient.h(new g1.o_2(billingClient, productType, responder, 2), 30000L,
            new androidx.appcompat.widget.j_2(billingClient, responder, 7), billingClient.d()) != null) {
          return;
        }
        result = billingClient.f();
        logEntry = q4.a_2.y(25, 9, result);
        billingClient.f.t(logEntry);
      } else {
        com.google.android.gms.internal.play_billing.p.e("BillingClient", "Please provide a valid product type.");
        k3_2 logger = billingClient.f;
        result = r_2.e;
        logEntry = q4.a_2.y(50, 9, result);
        logger.t(logEntry);
      }
      com.google.android.gms.internal.play_billing.c_2 emptyList2 = com.google.android.gms.internal.play_billing.e_2.k;
      responder.respond(result, com.google.android.gms.internal.play_billing.i_2.n);
    }

    public final void executeWhenReady(Runnable task, int attemptCounter) {
      g1.b_2 billingClient = this.billingClient;
      if (billingClient.a()) {
        if (task != null) {
          task.run();
          return;
        }
        return;
      }
      try {
        billingClient.c(new ReadyTask(this, task, attemptCounter));
      } catch (Exception e) {
        if (task != null) {
          task.run();
        }
      }
    }
  }
