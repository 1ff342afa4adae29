/*
 * Formats Google Play Billing objects into log lines and passes them to Delegate.log, with logInfo
 * passing level 0 and logWarn level 1. Product details are split by product type into one-time and
 * subscription formats. Purchase lists and purchase histories are rendered as JSON-like text with
 * one indented line per entry. History is queried asynchronously per product type, and each
 * callback logs on its own. Response codes become "NAME(code)" strings and millisecond timestamps
 * become UTC strings, shared by the other formatters.
 */
package jp.co.gu3.purchasekit.services.googleplay.log;

import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.QueryPurchaseHistoryParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

import jp.co.gu3.purchasekit.Delegate;

public class GooglePlayLogUtil {
    public static void logInfo(String tag, String text) {
        Delegate.log(0, tag, text);
    }

    public static void logWarn(String tag, String text) {
        Delegate.log(1, tag, text);
    }

    /**
     * Each product yields one log line; products whose type is neither INAPP nor SUBS are skipped
     * without logging.
     */
    public static void logProductDetailsList(List<ProductDetails> productDetailsList) {
        for (ProductDetails productDetails : productDetailsList) {
            String productType = productDetails.getProductType();
            switch (productType) {
                case BillingClient.ProductType.INAPP:
                    logOneTimePurchaseOfferDetails(productDetails);
                    break;
                case BillingClient.ProductType.SUBS:
                    logSubscriptionOfferDetails(productDetails);
                    break;
                default:
                    break;
            }
        }
    }

    private static void logOneTimePurchaseOfferDetails(ProductDetails productDetails) {
        // Carriage returns are stripped from the description; newline characters are left in
        // place.
        String description = productDetails.getDescription().replace("\r", "");
        String name = productDetails.getName();
        String productId = productDetails.getProductId();
        String productType = productDetails.getProductType();
        String title = productDetails.getTitle();
        ProductDetails.OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails = productDetails.getOneTimePurchaseOfferDetails();
        // Reached only for INAPP products, whose one-time offer details are read without a null
        // check.
        String formattedPrice = oneTimePurchaseOfferDetails.getFormattedPrice();
        String priceCurrencyCode = oneTimePurchaseOfferDetails.getPriceCurrencyCode();
        // Divides micros into currency units, e.g. 1990000 micros becomes 1.99.
        double priceAmountMicros = oneTimePurchaseOfferDetails.getPriceAmountMicros() / 1e6d;
        logInfo("java.GooglePlayLogUtil.logProductDetailsList", "productId: " + productId + ", productType: " + productType + ", name: " + name + ", description: " + description + ", title: " + title + ", formattedPrice: " + formattedPrice + ", priceCurrencyCode: " + priceCurrencyCode + ", priceAmountMicros: " + priceAmountMicros);
    }

    private static void logSubscriptionOfferDetails(ProductDetails productDetails) {
        String description = productDetails.getDescription().replace("\r", "");
        String name = productDetails.getName();
        String productId = productDetails.getProductId();
        String productType = productDetails.getProductType();
        String title = productDetails.getTitle();
        List<String> subscriptionOfferDetailList = new ArrayList<>();
        // Each subscription offer becomes one parenthesised entry, and each of its pricing phases
        // is nested inside that entry's pricingPhaseList.
        Iterator<ProductDetails.SubscriptionOfferDetails> offerIterator = productDetails.getSubscriptionOfferDetails().iterator();
        while (offerIterator.hasNext()) {
            ProductDetails.SubscriptionOfferDetails subscriptionOfferDetails = offerIterator.next();
            List<String> offerTags = subscriptionOfferDetails.getOfferTags();
            String offerToken = subscriptionOfferDetails.getOfferToken();
            List<String> pricingPhaseDetailList = new ArrayList<>();
            Iterator<ProductDetails.PricingPhase> pricingPhaseIterator = subscriptionOfferDetails.getPricingPhases().getPricingPhaseList().iterator();
            while (pricingPhaseIterator.hasNext()) {
                ProductDetails.PricingPhase pricingPhase = pricingPhaseIterator.next();
                long billingCycleCount = pricingPhase.getBillingCycleCount();
                String billingPeriod = pricingPhase.getBillingPeriod();
                String formattedPrice = pricingPhase.getFormattedPrice();
                double priceAmountMicros = pricingPhase.getPriceAmountMicros() / 1e6d;
                String priceCurrencyCode = pricingPhase.getPriceCurrencyCode();
                // The recurrence mode is logged as its raw integer.
                int recurrenceMode = pricingPhase.getRecurrenceMode();
                String pricingPhaseDetail = "(billingCycleCount: " + billingCycleCount + ", billingPeriod: " + billingPeriod + ", formattedPrice: " + formattedPrice + ", priceAmountMicros: " + priceAmountMicros + ", priceCurrencyCode: " + priceCurrencyCode + ", recurrenceMode: " + recurrenceMode + ")";
                pricingPhaseDetailList.add(pricingPhaseDetail);
            }
            // Pricing phases are joined with "," while offers and offer tags are joined with ", ".
            String pricingPhaseString = TextUtils.join(",", pricingPhaseDetailList);
            String subscriptionOfferDetail = "(offerTags: " + TextUtils.join(", ", offerTags) + ", offerToken: " + offerToken + ", pricingPhaseList: [" + pricingPhaseString + "])";
            subscriptionOfferDetailList.add(subscriptionOfferDetail);
        }
        logInfo("java.GooglePlayLogUtil.logProductDetailsList", "productId: " + productId + ", productType: " + productType + ", name: " + name + ", description: " + description + ", title: " + title + ", subscriptionOfferDetails: [" + TextUtils.join(", ", subscriptionOfferDetailList) + "]");
    }

    /**
     * Each purchase is rendered on its own indented line (the %n prefix) with its position as
     * index, and the whole list is wrapped with its count.
     */
    public static void logPurchaseList(List<Purchase> purchases) {
        List<String> list = new ArrayList<>();
        int count = purchases.size();
        for (int i = 0; i < count; i++) {
            Purchase purchase = purchases.get(i);
            int purchaseState = purchase.getPurchaseState();
            // Anything other than PURCHASED or PENDING is shown as UNSPECIFIED_STATE; the raw
            // number is kept in parentheses after the name.
            String purchaseStateString = purchaseState == Purchase.PurchaseState.PURCHASED ? "PURCHASED" : purchaseState == Purchase.PurchaseState.PENDING ? "PENDING" : "UNSPECIFIED_STATE";
            // Joining on "\",\"" and wrapping with the quotes in the format yields a JSON string
            // array, e.g. products a and b become ["a","b"], while an empty list gives [""].
            String productIds = TextUtils.join("\",\"", purchase.getProducts());
            String purchaseTimeUtc = getDateString(purchase.getPurchaseTime());
            String info = String.format("%n  {\"index\": %d, \"productIds\": [\"%s\"], \"orderId\": \"%s\", \"isAcknowledged\": %s, \"purchaseState\": \"%s(%d)\", \"purchaseTimeUtc\": \"%s\"}", i, productIds, purchase.getOrderId(), purchase.isAcknowledged(), purchaseStateString, purchaseState, purchaseTimeUtc);
            list.add(info);
        }
        logInfo("java.GooglePlayLogUtil.logPurchaseList", String.format("{\"count\": %d, \"purchases\": [%s]}", count, TextUtils.join(",", list)));
    }

    /**
     * Starts one asynchronous history query per product type and returns at once. Each response is
     * logged separately by its own listener, in whatever order the responses arrive. The loop
     * variable is copied into a final local so that each listener reports its own type.
     */
    public static void logPurchaseHistory(final BillingClient billingClient, List<String> productTypeList) {
        Iterator<String> productTypeIterator = productTypeList.iterator();

        while(productTypeIterator.hasNext()) {
            final String productType = productTypeIterator.next();
            QueryPurchaseHistoryParams queryPurchaseHistoryParams = QueryPurchaseHistoryParams.newBuilder().setProductType(productType).build();
            PurchaseHistoryResponseListener listener = new PurchaseHistoryResponseListener() {
                @Override
                public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> purchaseHistoryRecords) {
                    int responseCode = billingResult.getResponseCode();
                    if (responseCode != BillingClient.BillingResponseCode.OK) {
                        String description = GooglePlayLogUtil.getResponseDescription(responseCode);
                        String message = billingResult.getDebugMessage();
                        // A failed query logs result "ng" with the described response code and the
                        // debug message, and no records.
                        String info = String.format("{\"type\": \"%s\", \"result\": \"%s\", \"responseCode\": %d, \"description\": \"%s\", \"message\": \"%s\"}", productType, "ng", responseCode, description, message);
                        logInfo("java.GooglePlayLogUtil.logPurchaseHistory", info);
                    } else if (purchaseHistoryRecords.size() == 0) {
                        String info = String.format("{\"type\": \"%s\", \"result\": \"%s\", \"count\": %d, \"histories\": [%s]}", productType, "ok", 0, "");
                        logInfo("java.GooglePlayLogUtil.logPurchaseHistory", info);
                    } else {
                        // Log the first five records, plus the last one when there are more
                        List<String> list = new ArrayList<>();
                        int count = purchaseHistoryRecords.size();
                        // At most six records are logged, e.g. count 8 logs indices 0 to 4 plus 7,
                        // and count 5 logs 0 to 4. Each index keeps its position in the full list,
                        // so a gap shows where records were skipped.
                        int loopCount = count > 5 ? 5 : count;
                        for (int i = 0; i < loopCount; i++) {
                            String elem = GooglePlayLogUtil.getHistoryLog(i, purchaseHistoryRecords.get(i));
                            list.add(elem);
                        }
                        if (count > 5) {
                            String elem = GooglePlayLogUtil.getHistoryLog(count - 1, purchaseHistoryRecords.get(count - 1));
                            list.add(elem);
                        }

                        String histories = TextUtils.join(",", list);
                        String info = String.format("{\"type\": \"%s\", \"result\": \"%s\", \"count\": %d, \"histories\": [%s]}", productType, "ok", count, histories);
                        GooglePlayLogUtil.logInfo("java.GooglePlayLogUtil.logPurchaseHistory", info);
                    }
                }
            };
            billingClient.queryPurchaseHistoryAsync(queryPurchaseHistoryParams, listener);
        }
    }

    private static String getHistoryLog(int index, PurchaseHistoryRecord purchaseHistoryRecord) {
        String purchaseTimeUtc = getDateString(purchaseHistoryRecord.getPurchaseTime());
        String originalJson = purchaseHistoryRecord.getOriginalJson();
        // The record's original JSON is inserted unquoted, so it appears as a nested object.
        return String.format("%n  {\"index\": %d, \"purchaseTimeUtc\": \"%s\", \"originalOrder\": %s}", index, purchaseTimeUtc, originalJson);
    }

    /**
     * Appends the described response and debug message to the caller's text, e.g. "consume failed
     * - x [response=NAME(code), message=...]".
     */
    public static String getBillingResultLogMessage(BillingResult billingResult, String message) {
        String response = getResponseDescription(billingResult.getResponseCode());
        String debugMessage = billingResult.getDebugMessage();
        return message + " [response=" + response + ", message=" + debugMessage + "]";
    }

    /**
     * Codes not listed map to "unknown", and the numeric code is always appended, e.g.
     * "unknown(99)".
     */
    private static String getResponseDescription(int responseCode) {
        String description = null;
        switch (responseCode) {
            case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
                description = "FEATURE_NOT_SUPPORTED";
                break;
            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
                description = "SERVICE_DISCONNECTED";
                break;
            case BillingClient.BillingResponseCode.OK:
                description = "OK";
                break;
            case BillingClient.BillingResponseCode.USER_CANCELED:
                description = "USER_CANCELED";
                break;
            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
                description = "SERVICE_UNAVAILABLE";
                break;
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                description = "BILLING_UNAVAILABLE";
                break;
            case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
                description = "ITEM_UNAVAILABLE";
                break;
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                description = "DEVELOPER_ERROR";
                break;
            case BillingClient.BillingResponseCode.ERROR:
                description = "ERROR";
                break;
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                description = "ITEM_ALREADY_OWNED";
                break;
            case BillingClient.BillingResponseCode.NETWORK_ERROR:
                description = "NETWORK_ERROR";
                break;
            default:
                description = "unknown";
        }
        return description + "(" + responseCode + ")";
    }

    private static String getDateString(long utc) {
        Date date = new Date(utc);
        // Takes epoch milliseconds and formats them in UTC, e.g. 0 becomes "1970-01-01T00:00:00Z".
        // A new formatter is created per call, so the asynchronous history callbacks share no
        // formatter state.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return simpleDateFormat.format(date);
    }
}
