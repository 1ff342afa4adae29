/*
 * Process-wide map filled by GooglePlayQueryProductDetailsTask and read by product id. get returns
 * null for an id that was never cached.
 */
package jp.co.gu3.purchasekit.services.googleplay.data;

import com.android.billingclient.api.ProductDetails;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The product details of the game's products, by product id.
 */
public class ProductDetailsCache {
    private static final Map<String, ProductDetails> productDetailsMap = new ConcurrentHashMap<>();

    public static ProductDetails get(String productId) {
        return productDetailsMap.get(productId);
    }

    public static void put(ProductDetails productDetails) {
        // Keyed by the details' own product id; a later put for the same id replaces the earlier
        // one.
        productDetailsMap.put(productDetails.getProductId(), productDetails);
    }
}
