/*
 * Process-wide map from product id to the latest reported purchase, filled by
 * GooglePlayService.onPurchasesUpdated. get gives null for an unknown id.
 */
package jp.co.gu3.purchasekit.services.googleplay.data;

import com.android.billingclient.api.Purchase;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The Google Play purchases that the client has reported, by product id.
 */
public class PurchasesCache {
    private static final Map<String, Purchase> purchases = new ConcurrentHashMap<>();

    public static Purchase get(String productId) {
        return purchases.get(productId);
    }

    public static void put(Purchase purchase) {
        // A purchase of several products is stored under each of them. For example, products
        // gem_100 and gem_500 give two keys for one Purchase, and remove drops only one key.
        for (String productId : purchase.getProducts()) {
            purchases.put(productId, purchase);
        }
    }

    public static void remove(String productId) {
        purchases.remove(productId);
    }
}
