/*
 * This is the Google Play entry point the game calls through Unity. setup builds the BillingClient
 * and its handler, then queues product-detail and owned-purchase queries for both product types.
 * Purchases the client reports, whether new or queried, reach PurchasesCache through
 * onPurchasesUpdated. consume queues a consume task, and consumeSucceeded reports an order id back
 * to a game object. All state is static, so one setup serves the whole process.
 */
package jp.co.gu3.purchasekit.services.googleplay;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.unity3d.player.UnityPlayer;

import java.util.Arrays;
import java.util.List;

import jp.co.gu3.purchasekit.Purchase;
import jp.co.gu3.purchasekit.services.googleplay.data.PurchasesCache;
import jp.co.gu3.purchasekit.services.googleplay.log.GooglePlayLogUtil;
import jp.co.gu3.purchasekit.services.googleplay.task.GooglePlayConsumeTask;
import jp.co.gu3.purchasekit.services.googleplay.task.GooglePlayQueryProductDetailsTask;
import jp.co.gu3.purchasekit.services.googleplay.task.GooglePlayQueryPurchasesTask;

/**
 * What the game calls for Google Play: set up the BillingClient, then consume its purchases.
 */
public class GooglePlayService {
    private static final String TAG = "java.GooglePlayService";
    /**
     * The list order fixes the query order in setup: in-app products before subscriptions.
     */
    private static final List<String> PRODUCT_TYPES = Arrays.asList(BillingClient.ProductType.INAPP, BillingClient.ProductType.SUBS);
    // The game sets both to hear of consumed purchases; nothing is sent while either is unset.
    public static String gameObjectName;
    public static String methodName;
    private static BillingClientHandler billingClientHandler;

    public static void setup(Context context, String[] productIds) {
        BillingClient billingClient = BillingClient.newBuilder(context)
                .setListener(new PurchasesUpdatedListener() {
                    public void onPurchasesUpdated(BillingResult billingResult, List<com.android.billingclient.api.Purchase> purchases) {
                        GooglePlayService.onPurchasesUpdated(billingResult, purchases);
                    }
                })
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build();
        // setup must run before consume. Until this assignment billingClientHandler is null, and
        // consume would throw NullPointerException. A second setup replaces the handler and its
        // client.
        billingClientHandler = new BillingClientHandler(billingClient);
        List<String> productIdList = Arrays.asList(productIds);
        for (String productType : PRODUCT_TYPES) {
            // Each type queues its details query before its purchases query, giving the order
            // INAPP details, INAPP purchases, SUBS details, SUBS purchases. On a fresh client the
            // first of these starts the connection and the other three wait. Every product id is
            // queried under both types.
            billingClientHandler.run(new GooglePlayQueryProductDetailsTask(productIdList, productType));
            billingClientHandler.run(new GooglePlayQueryPurchasesTask(productType));
        }
    }

    public static void consume(Purchase purchase) {
        billingClientHandler.run(new GooglePlayConsumeTask(purchase));
    }

    /**
     * Caches the purchases that the client reports, from a purchase or a query, for consume.
     */
    public static void onPurchasesUpdated(BillingResult billingResult, List<com.android.billingclient.api.Purchase> purchases) {
        // Any code other than OK, or a null list, leaves the cache as it was and only logs the
        // result.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            GooglePlayLogUtil.logWarn(TAG, GooglePlayLogUtil.getBillingResultLogMessage(billingResult, "no purchases"));
            return;
        }
        for (com.android.billingclient.api.Purchase purchase : purchases) {
            // A later report for the same product id replaces the earlier entry.
            PurchasesCache.put(purchase);
        }
        GooglePlayLogUtil.logPurchaseList(purchases);
    }

    public static void consumeSucceeded(Purchase purchase) {
        // The message argument is the purchase's order id, not its product id. With the fields set
        // to Shop and OnConsumed, the call goes to Shop.OnConsumed.
        if (gameObjectName != null && methodName != null)
            UnityPlayer.UnitySendMessage(gameObjectName, methodName, purchase.id);
    }
}
