/*
 * Queued by setup once per product type. It asks the client which purchases of that type are owned
 * and passes the answer to GooglePlayService.onPurchasesUpdated, the same route new purchases
 * take, so the cache holds both kinds.
 */
package jp.co.gu3.purchasekit.services.googleplay.task;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.Collections;
import java.util.List;

import jp.co.gu3.purchasekit.services.googleplay.BillingClientHandler;
import jp.co.gu3.purchasekit.services.googleplay.GooglePlayService;
import jp.co.gu3.purchasekit.services.googleplay.log.GooglePlayLogUtil;

/**
 * Queries the owned purchases of one product type for the cache, and logs their history.
 */
public class GooglePlayQueryPurchasesTask implements IBillingClientTask {
    private static final String TAG = "java.GooglePlayQueryPurchasesTask";
    private String productType;

    public GooglePlayQueryPurchasesTask(String productType) {
        this.productType = productType;
    }

    public void run(BillingClientHandler billingClientHandler, BillingClient billingClient) {
        QueryPurchasesParams params = QueryPurchasesParams.newBuilder().setProductType(this.productType).build();
        billingClient.queryPurchasesAsync(params, new PurchasesResponseListener() {
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                // A non-OK answer goes there too and is logged there, not through failed.
                GooglePlayService.onPurchasesUpdated(billingResult, purchases);
            }
        });
        // Called right after the query starts, without waiting for its answer, so the two logs may
        // interleave. The type is passed as a one-element list.
        GooglePlayLogUtil.logPurchaseHistory(billingClient, Collections.singletonList(this.productType));
    }

    public void failed(BillingResult billingResult) {
        // Reached only when the connection attempt fails, through BillingClientHandler.
        GooglePlayLogUtil.logWarn(TAG, GooglePlayLogUtil.getBillingResultLogMessage(billingResult, "query purchases failed - productType: " + this.productType));
    }
}
