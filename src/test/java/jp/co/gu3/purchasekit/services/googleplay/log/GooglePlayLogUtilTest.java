/*
 * Calls GooglePlayLogUtil's static methods directly and compares the INFO messages that ShadowLog
 * captured under the tag "java.GooglePlayLogUtil.<method>" with exact expected text. Product
 * details come from TestProductDetails, and purchases and history records are built from JSON. The
 * purchase history is fetched through a mocked BillingClient that answers each call with the next
 * result in a list, so the order of the product types decides which type gets which result.
 */
package jp.co.gu3.purchasekit.services.googleplay.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;

import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.TestProductDetails;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GooglePlayLogUtilTest {

    /**
     * Fails the test if any line under the tag is not INFO, and returns the messages in the order
     * they were logged.
     */
    private static List<String> infoLines(String method) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("java.GooglePlayLogUtil." + method)) {
            assertEquals(Log.INFO, item.type);
            lines.add(item.msg);
        }
        return lines;
    }

    @Test
    public void productDetailsAreLoggedInTheirTypesFormat() throws Exception {
        // The description contains "\r\n", and the expected line holds only "\n", so the carriage
        // return is left out; priceAmountMicros 1990000 is divided by 1,000,000 and shown as 1.99.
        GooglePlayLogUtil.logProductDetailsList(Arrays.asList(
                TestProductDetails.fromJson("{\"productId\": \"gem_100\", \"type\": \"inapp\", \"title\": \"100 Gems (Game)\", \"name\": \"100 Gems\", \"description\": \"A bag\\r\\nof gems\","
                        + " \"oneTimePurchaseOfferDetails\": {\"formattedPrice\": \"$1.99\", \"priceAmountMicros\": 1990000, \"priceCurrencyCode\": \"USD\"}}"),
                TestProductDetails.subscription("vip_pass")));

        // One line per product: the in-app product ends with its one-time price, and the
        // subscription lists each offer with its pricing phases in brackets.
        assertEquals(Arrays.asList(
                "productId: gem_100, productType: inapp, name: 100 Gems, description: A bag\nof gems, title: 100 Gems (Game), formattedPrice: $1.99, priceCurrencyCode: USD, priceAmountMicros: 1.99",
                "productId: vip_pass, productType: subs, name: VIP, description: Daily\nbonus, title: VIP (Game), subscriptionOfferDetails: [(offerTags: intro, vip, offerToken: offer-1, pricingPhaseList: ["
                        + "(billingCycleCount: 1, billingPeriod: P1W, formattedPrice: Free, priceAmountMicros: 0.0, priceCurrencyCode: USD, recurrenceMode: 2),"
                        + "(billingCycleCount: 0, billingPeriod: P1M, formattedPrice: $4.99, priceAmountMicros: 4.99, priceCurrencyCode: USD, recurrenceMode: 1)])]"),
                infoLines("logProductDetailsList"));
    }

    @Test
    public void purchaseListGivesCountAndOneEntryPerPurchase() throws Exception {
        // The first purchase has a productIds array and the second a single productId, yet both
        // are logged as productIds arrays; raw purchaseState 0 appears as PURCHASED(1) and 4 as
        // PENDING(2).
        GooglePlayLogUtil.logPurchaseList(Arrays.asList(
                new Purchase("{\"orderId\": \"GPA.1\", \"productIds\": [\"gem_100\", \"gem_500\"], \"purchaseState\": 0, \"purchaseTime\": 0, \"acknowledged\": true}", "sig"),
                new Purchase("{\"orderId\": \"GPA.2\", \"productId\": \"coin_50\", \"purchaseState\": 4, \"purchaseTime\": 1700000000000, \"acknowledged\": false}", "sig")));

        // The whole list is a single log message whose entries are separated by the platform line
        // separator, so the expected text is built with the same separator.
        String n = System.lineSeparator();
        // purchaseTime is in milliseconds since the epoch and is written as ISO-8601 UTC; a time
        // of 0 gives the epoch itself.
        assertEquals(Collections.singletonList("{\"count\": 2, \"purchases\": ["
                + n + "  {\"index\": 0, \"productIds\": [\"gem_100\",\"gem_500\"], \"orderId\": \"GPA.1\", \"isAcknowledged\": true, \"purchaseState\": \"PURCHASED(1)\", \"purchaseTimeUtc\": \"1970-01-01T00:00:00Z\"},"
                + n + "  {\"index\": 1, \"productIds\": [\"coin_50\"], \"orderId\": \"GPA.2\", \"isAcknowledged\": false, \"purchaseState\": \"PENDING(2)\", \"purchaseTimeUtc\": \"2023-11-14T22:13:20Z\"}]}"),
                infoLines("logPurchaseList"));
    }

    @Test
    public void historyLogsFirstFivePlusLastOrTheFailure() {
        // Seven records, gem_0 to gem_6, which is more than the logged limit of five plus the last
        // one.
        final List<PurchaseHistoryRecord> records = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            try {
                records.add(new PurchaseHistoryRecord("{\"productId\": \"gem_" + i + "\", \"purchaseTime\": 0}", "sig"));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
        final List<BillingResult> results = Arrays.asList(
                BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                BillingResult.newBuilder().setResponseCode(8).setDebugMessage("Item is not owned by the user.").build());
        BillingClient client = mock(BillingClient.class);
        // Held in a one-element array so that the lambda can advance it; the first query gets OK
        // and the second gets code 8.
        final int[] call = {0};
        doAnswer(invocation -> {
            BillingResult result = results.get(call[0]++);
            // The records are passed only with OK; a failed query gets a null list, as the billing
            // listener may receive.
            invocation.<PurchaseHistoryResponseListener>getArgument(1).onPurchaseHistoryResponse(result, result.getResponseCode() == 0 ? records : null);
            return null;
        }).when(client).queryPurchaseHistoryAsync(any(com.android.billingclient.api.QueryPurchaseHistoryParams.class), any(PurchaseHistoryResponseListener.class));

        // INAPP is queried first and so gets the OK result with seven records, and SUBS gets the
        // failure.
        GooglePlayLogUtil.logPurchaseHistory(client, Arrays.asList(BillingClient.ProductType.INAPP, BillingClient.ProductType.SUBS));

        List<String> lines = infoLines("logPurchaseHistory");
        assertTrue(lines.get(0).startsWith("{\"type\": \"inapp\", \"result\": \"ok\", \"count\": 7, \"histories\": ["));
        assertTrue(lines.get(0).contains("{\"index\": 4, \"purchaseTimeUtc\": \"1970-01-01T00:00:00Z\", \"originalOrder\": {\"productId\": \"gem_4\", \"purchaseTime\": 0}}"));
        // Index 5 is skipped: the log keeps indexes 0 to 4 and then only the last record, index 6.
        assertFalse(lines.get(0).contains("\"index\": 5"));
        assertTrue(lines.get(0).endsWith("{\"index\": 6, \"purchaseTimeUtc\": \"1970-01-01T00:00:00Z\", \"originalOrder\": {\"productId\": \"gem_6\", \"purchaseTime\": 0}}]}"));
        // A failed query is logged as "ng" with the raw code, its description and the debug
        // message, with no histories.
        assertEquals("{\"type\": \"subs\", \"result\": \"ng\", \"responseCode\": 8, \"description\": \"unknown(8)\", \"message\": \"Item is not owned by the user.\"}", lines.get(1));
    }
}
