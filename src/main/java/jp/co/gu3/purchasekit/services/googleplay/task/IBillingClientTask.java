/*
 * BillingClientHandler gives each queued task exactly one of two calls: run on a connected client,
 * or failed with the setup result of the attempt it waited on.
 */
package jp.co.gu3.purchasekit.services.googleplay.task;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;

import jp.co.gu3.purchasekit.services.googleplay.BillingClientHandler;

/**
 * One billing operation: run on a connected BillingClient, or told why the connection failed.
 */
public interface IBillingClientTask {
    void run(BillingClientHandler billingClientHandler, BillingClient billingClient);

    void failed(BillingResult billingResult);
}
