/*
 * Sits in the billing library's package only to reach its package-private members from tests.
 * subscription builds a fixed subscription product for any id.
 */
package com.android.billingclient.api;

// Test helper: ProductDetails is built from Google Play's JSON by a package-private constructor.
public class TestProductDetails {
    public static ProductDetails fromJson(String json) throws Exception {
        return new ProductDetails(json);
    }

    public static ProductDetails subscription(String productId) throws Exception {
        // The single offer has two pricing phases: a free first week, then 4.99 USD a month.
        // priceAmountMicros is the price times a million, so 4990000 is 4.99. The escaped \r\n in
        // the description parses to CR and LF characters.
        return fromJson("{\"productId\": \"" + productId + "\", \"type\": \"subs\", \"title\": \"VIP (Game)\", \"name\": \"VIP\", \"description\": \"Daily\\r\\nbonus\","
                + " \"subscriptionOfferDetails\": [{\"offerIdToken\": \"offer-1\", \"offerTags\": [\"intro\", \"vip\"], \"pricingPhases\": ["
                + "{\"billingPeriod\": \"P1W\", \"formattedPrice\": \"Free\", \"priceAmountMicros\": 0, \"priceCurrencyCode\": \"USD\", \"recurrenceMode\": 2, \"billingCycleCount\": 1},"
                + "{\"billingPeriod\": \"P1M\", \"formattedPrice\": \"$4.99\", \"priceAmountMicros\": 4990000, \"priceCurrencyCode\": \"USD\", \"recurrenceMode\": 1, \"billingCycleCount\": 0}]}]}");
    }
}
