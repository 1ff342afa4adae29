/*
 * One queued product-details query. When the handler runs it, every game product id is sent with
 * this task's product type in a single asynchronous request, and the answer fills
 * ProductDetailsCache and is logged. A failed connection and a non-OK query answer both end in
 * failed, which logs a warning naming the type.
 */
package jp.co.gu3.purchasekit.services.googleplay.task;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.ArrayList;
import java.util.List;

import jp.co.gu3.purchasekit.services.googleplay.BillingClientHandler;
import jp.co.gu3.purchasekit.services.googleplay.data.ProductDetailsCache;
import jp.co.gu3.purchasekit.services.googleplay.log.GooglePlayLogUtil;

/**
 * Queries the product details of the game's product ids for one product type, caches and logs
 * them.
 */
public class GooglePlayQueryProductDetailsTask implements IBillingClientTask {
    private static final String TAG = "java.GooglePlayQueryProductDetailsTask";
    private List<String> productIds;
    private String productType;

    public GooglePlayQueryProductDetailsTask(List<String> productIds, String productType) {
        this.productIds = productIds;
        this.productType = productType;
    }

    public void run(BillingClientHandler billingClientHandler, BillingClient billingClient) {
        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        // All ids share this task's type. For example, gem_100 and vip_pass under subs become two
        // Product entries, both typed subs, in list order.
        for (String productId : this.productIds) {
            productList.add(QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType(this.productType).build());
        }
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(productList).build();
        // The answer arrives later in the listener; run itself returns as soon as the request is
        // made.
        billingClient.queryProductDetailsAsync(params, new ProductDetailsResponseListener() {
            public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    // Reuses failed, so a rejected query logs the same warning as a failed
                    // connection, and the cache is left untouched.
                    failed(billingResult);
                    return;
                }
                // Only the details listed in the answer are cached. An id absent from it gets no
                // entry, and ProductDetailsCache.get returns null for it.
                for (ProductDetails productDetails : productDetailsList) {
                    ProductDetailsCache.put(productDetails);
                }
                GooglePlayLogUtil.logProductDetailsList(productDetailsList);
            }
        });
    }

    public void failed(BillingResult billingResult) {
        // Only logs; nothing retries the query.
        GooglePlayLogUtil.logWarn(TAG, GooglePlayLogUtil.getBillingResultLogMessage(billingResult, "query product details failed - productType: " + this.productType));
    }
}
