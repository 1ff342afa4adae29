/*
 * Consumes one purchase through Google Play Billing as a task that runs with a BillingClient. run
 * looks up the cached product details by product id, and subscriptions are reported as consumed at
 * once without calling Play. For any other product, including one with no cached details, the
 * cached Play purchase's token is consumed asynchronously. Only an OK response removes the
 * purchase from PurchasesCache and reports success to GooglePlayService; other outcomes are
 * logged.
 */
package jp.co.gu3.purchasekit.services.googleplay.task;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;

import jp.co.gu3.purchasekit.Purchase;
import jp.co.gu3.purchasekit.services.googleplay.BillingClientHandler;
import jp.co.gu3.purchasekit.services.googleplay.GooglePlayService;
import jp.co.gu3.purchasekit.services.googleplay.data.ProductDetailsCache;
import jp.co.gu3.purchasekit.services.googleplay.data.PurchasesCache;
import jp.co.gu3.purchasekit.services.googleplay.log.GooglePlayLogUtil;

public class GooglePlayConsumeTask implements IBillingClientTask {
    private static final String TAG = "java.GooglePlayConsumeTask";
    private String productId;
    private Purchase purchase;
    /**
     * Text appended to every log line to identify the product and order.
     */
    private String identityLog;

    public GooglePlayConsumeTask(Purchase purchase) {
        this.purchase = purchase;
        this.productId = purchase.productId;
        this.identityLog = "productId: " + this.productId + ", orderId: " + purchase.id;
    }

    public void run(BillingClientHandler billingClientHandler, BillingClient billingClient) {
        ProductDetails productDetails = ProductDetailsCache.get(this.productId);
        // Missing details only produce a warning, and the consume attempt still goes ahead.
        if (productDetails == null) {
            GooglePlayLogUtil.logWarn(TAG, "can't get ProductDetails - " + this.identityLog);
        } else if (BillingClient.ProductType.SUBS.equals(productDetails.getProductType())) {
            // Subscriptions are not consumable
            GooglePlayService.consumeSucceeded(this.purchase);
            return;
        }

        ConsumeParams consumeParams = this.createConsumeParams();
        // Null when no purchase is cached or the params failed to build; then nothing is consumed
        // and no result is reported.
        if (consumeParams != null) {
            GooglePlayLogUtil.logInfo(TAG, "consume - " + this.identityLog);
            billingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
                public void onConsumeResponse(BillingResult consumeResult, String purchaseToken) {
                    int response = consumeResult.getResponseCode();
                    switch (response) {
                        // A disconnection is only logged; nothing is reported to
                        // GooglePlayService.
                        case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
                            GooglePlayLogUtil.logWarn(TAG, GooglePlayLogUtil.getBillingResultLogMessage(consumeResult, "disconnected - " + identityLog));
                            break;
                        case BillingClient.BillingResponseCode.OK:
                            GooglePlayLogUtil.logInfo(TAG, "consume succeeded - " + identityLog);
                            // The cache entry is removed only after an OK response, so a failed
                            // consume leaves the purchase cached.
                            PurchasesCache.remove(productId);
                            GooglePlayService.consumeSucceeded(purchase);
                            break;
                        default:
                            GooglePlayLogUtil.logWarn(TAG, GooglePlayLogUtil.getBillingResultLogMessage(consumeResult, "consume failed - " + identityLog));
                    }

                }
            });
        }

    }

    private ConsumeParams createConsumeParams() {
        // This is the billing library's Purchase, looked up by product id, so the cache holds one
        // purchase per product id.
        com.android.billingclient.api.Purchase purchase = PurchasesCache.get(this.productId);
        if (purchase == null) {
            GooglePlayLogUtil.logWarn(TAG, "can't get Purchase - " + this.identityLog);
            return null;
        } else {
            ConsumeParams consumeParams = null;

            // An exception from the builder is logged with its message and turns into a null
            // result.
            try {
                consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
            } catch (Exception e) {
                String err = e.getMessage();
                GooglePlayLogUtil.logWarn(TAG, "ConsumeParams build failed [" + err + "]" + " - " + this.identityLog);
                return null;
            }

            return consumeParams;
        }
    }

    /**
     * Only logs the given result with this task's identity; nothing is reported to
     * GooglePlayService.
     */
    public void failed(BillingResult billingResult) {
        GooglePlayLogUtil.logWarn(TAG, GooglePlayLogUtil.getBillingResultLogMessage(billingResult, "consume failed - " + this.identityLog));
    }
}
