/*
 * Runs billing tasks through BillingClientHandler against a mocked BillingClient, and checks both
 * the calls made on the client and the messages that Robolectric's ShadowLog captured, including
 * the UnitySendMessage lines logged under tag "Unity". Each doAnswer calls the given listener
 * straight away, inside the mocked call, so a task has finished by the time handler.run returns. A
 * purchase reaches PurchasesCache only by running a query-purchases task first, so a consume task
 * must come after that query. The @Before sets a static game target and the @After clears it,
 * because those fields are shared by every test.
 */
package jp.co.gu3.purchasekit.services.googleplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.TestProductDetails;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import jp.co.gu3.purchasekit.Purchase;
import jp.co.gu3.purchasekit.services.googleplay.data.PurchasesCache;
import jp.co.gu3.purchasekit.services.googleplay.task.GooglePlayConsumeTask;
import jp.co.gu3.purchasekit.services.googleplay.task.GooglePlayQueryProductDetailsTask;
import jp.co.gu3.purchasekit.services.googleplay.task.GooglePlayQueryPurchasesTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GooglePlayServiceTest {
    private BillingClient client;
    private BillingClientHandler handler;

    /**
     * Each result carries the debug message "debug <code>", so a failure with code 8 shows up in a
     * warning as "message=debug 8".
     */
    private static BillingResult result(int responseCode) {
        return BillingResult.newBuilder().setResponseCode(responseCode).setDebugMessage("debug " + responseCode).build();
    }

    /**
     * Joins every message logged under one tag, in order, separated by newlines; a tag that was
     * never logged gives an empty string, which the tests use to show that nothing was sent to the
     * game.
     */
    private static String log(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.joining("\n"));
    }

    // A client that connects when asked; ownPurchase gives it a purchase.
    @Before
    public void connectableClient() {
        // After a successful consume, the game is told through UnitySendMessage(Shop, OnConsumed,
        // <orderId>).
        GooglePlayService.gameObjectName = "Shop";
        GooglePlayService.methodName = "OnConsumed";
        client = mock(BillingClient.class);
        // Reports an OK setup from inside startConnection, so the connection is ready before the
        // handler moves on to its task.
        doAnswer(invocation -> {
            invocation.<BillingClientStateListener>getArgument(0).onBillingSetupFinished(result(BillingClient.BillingResponseCode.OK));
            return null;
        }).when(client).startConnection(any());
        handler = new BillingClientHandler(client);
    }

    @After
    public void unsetGameTarget() {
        GooglePlayService.gameObjectName = null;
        GooglePlayService.methodName = null;
    }

    /**
     * Answers queryPurchasesAsync with one purchase built from JSON that holds this product id and
     * token, then runs an INAPP query, which stores the purchase in PurchasesCache under its
     * product id.
     */
    private void ownPurchase(String productId, String token) throws Exception {
        com.android.billingclient.api.Purchase googlePurchase = new com.android.billingclient.api.Purchase(
                "{\"orderId\": \"GPA.1\", \"productId\": \"" + productId + "\", \"purchaseToken\": \"" + token + "\", \"purchaseState\": 0}", "sig");
        doAnswer(invocation -> {
            invocation.<PurchasesResponseListener>getArgument(1).onQueryPurchasesResponse(result(BillingClient.BillingResponseCode.OK), Collections.singletonList(googlePurchase));
            return null;
        }).when(client).queryPurchasesAsync(any(com.android.billingclient.api.QueryPurchasesParams.class), any());
        handler.run(new GooglePlayQueryPurchasesTask(BillingClient.ProductType.INAPP));
    }

    /**
     * Every consume answers with the given code and the fixed token "token", whatever parameters
     * were sent.
     */
    private void answerConsume(int responseCode) {
        doAnswer(invocation -> {
            invocation.<ConsumeResponseListener>getArgument(1).onConsumeResponse(result(responseCode), "token");
            return null;
        }).when(client).consumeAsync(any(), any());
    }

    @Test
    public void consumeUsesTheCachedPurchasesTokenThenTellsTheGame() throws Exception {
        ownPurchase("gem_100", "token-gem");
        // The query logs the purchases it received, which shows that gem_100 was fetched before
        // the consume runs.
        assertTrue(log("java.GooglePlayLogUtil.logPurchaseList").contains("\"productIds\": [\"gem_100\"]"));
        answerConsume(BillingClient.BillingResponseCode.OK);

        handler.run(new GooglePlayConsumeTask(new Purchase("GPA.1", "gem_100")));

        ArgumentCaptor<ConsumeParams> params = ArgumentCaptor.forClass(ConsumeParams.class);
        verify(client).consumeAsync(params.capture(), any());
        // The consume must send the token that was cached by the query, not the order id.
        assertEquals("token-gem", params.getValue().getPurchaseToken());
        // A consume that returns OK removes the product from the cache.
        assertNull(PurchasesCache.get("gem_100"));
        assertEquals("UnitySendMessage(Shop, OnConsumed, GPA.1)", log("Unity"));
    }

    @Test
    public void cachedSubscriptionIsReportedConsumedWithoutConsuming() throws Exception {
        // Makes the handler learn of vip_pass as a SUBS product by querying its details; no
        // purchase is cached for it.
        ProductDetails details = TestProductDetails.subscription("vip_pass");
        doAnswer(invocation -> {
            invocation.<ProductDetailsResponseListener>getArgument(1).onProductDetailsResponse(result(BillingClient.BillingResponseCode.OK), Collections.singletonList(details));
            return null;
        }).when(client).queryProductDetailsAsync(any(), any());
        handler.run(new GooglePlayQueryProductDetailsTask(Collections.singletonList("vip_pass"), BillingClient.ProductType.SUBS));
        assertTrue(log("java.GooglePlayLogUtil.logProductDetailsList").startsWith("productId: vip_pass, productType: subs"));

        handler.run(new GooglePlayConsumeTask(new Purchase("GPA.2", "vip_pass")));

        // A product known as a subscription is never sent to consumeAsync, yet the game is still
        // told that the purchase was consumed.
        verify(client, never()).consumeAsync(any(), any());
        assertEquals("UnitySendMessage(Shop, OnConsumed, GPA.2)", log("Unity"));
    }

    @Test
    public void missingPurchaseOrFailedConsumeIsOnlyWarned() throws Exception {
        // With nothing cached for coin_50, the task only logs a warning and makes no call on the
        // client.
        handler.run(new GooglePlayConsumeTask(new Purchase("GPA.3", "coin_50")));
        verify(client, never()).consumeAsync(any(), any());
        assertTrue(log("java.GooglePlayConsumeTask").contains("can't get Purchase - productId: coin_50, orderId: GPA.3"));

        ownPurchase("coin_50", "token-coin");
        answerConsume(BillingClient.BillingResponseCode.ITEM_NOT_OWNED);
        handler.run(new GooglePlayConsumeTask(new Purchase("GPA.3", "coin_50")));
        // Response code 8 is shown as unknown(8), and the debug message comes from result().
        assertTrue(log("java.GooglePlayConsumeTask").contains("consume failed - productId: coin_50, orderId: GPA.3 [response=unknown(8), message=debug 8]"));
        // A failed consume keeps the cached purchase, and the game is not told.
        assertNotNull(PurchasesCache.get("coin_50"));
        assertEquals("", log("Unity"));
    }

    @Test
    public void tasksThatArriveWhileConnectingShareOneConnection() {
        // A fresh mock with no answer for startConnection, so the connection stays pending while
        // both tasks are queued.
        client = mock(BillingClient.class);
        handler = new BillingClientHandler(client);
        handler.run(new GooglePlayConsumeTask(new Purchase("GPA.5", "coin_50")));
        handler.run(new GooglePlayConsumeTask(new Purchase("GPA.6", "coin_50")));

        ArgumentCaptor<BillingClientStateListener> listener = ArgumentCaptor.forClass(BillingClientStateListener.class);
        // verify with no count checks for exactly one call, so the second task must not start a
        // second connection.
        verify(client).startConnection(listener.capture());
        // Ending the setup by hand runs both waiting tasks, in the order they arrived.
        listener.getValue().onBillingSetupFinished(result(BillingClient.BillingResponseCode.OK));
        assertTrue(log("java.GooglePlayConsumeTask").contains("can't get Purchase - productId: coin_50, orderId: GPA.5"));
        assertTrue(log("java.GooglePlayConsumeTask").contains("can't get Purchase - productId: coin_50, orderId: GPA.6"));
    }

    @Test
    public void setupWithTheRealClientWarnsThatBillingIsUnavailable() {
        // Uses the real billing client in Robolectric's application, where every request is
        // expected to fail with BILLING_UNAVAILABLE(3).
        GooglePlayService.setup(RuntimeEnvironment.getApplication(), new String[] {"gem_100", "vip_pass"});
        GooglePlayService.consume(new Purchase("GPA.4", "gem_100"));

        // Keeps only the WARN lines whose tags start with "java.GooglePlay", in the order they
        // were logged.
        List<String> warnings = ShadowLog.getLogs().stream().filter(item -> item.type == android.util.Log.WARN && item.tag.startsWith("java.GooglePlay")).map(item -> item.msg).collect(Collectors.toList());
        // Exactly five warnings are expected: the first is the inapp product details query and the
        // last is the consume of gem_100.
        assertEquals(5, warnings.size());
        assertTrue(warnings.get(0).startsWith("query product details failed - productType: inapp [response=BILLING_UNAVAILABLE(3)"));
        assertTrue(warnings.get(4).startsWith("consume failed - productId: gem_100, orderId: GPA.4 [response=BILLING_UNAVAILABLE(3)"));
        assertEquals("", log("Unity"));
    }
}
