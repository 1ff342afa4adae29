package jp.co.gu3.purchasekit.services.googleplay;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

import jp.co.gu3.purchasekit.services.googleplay.log.GooglePlayLogUtil;
import jp.co.gu3.purchasekit.services.googleplay.task.IBillingClientTask;

/**
 * Holds the BillingClient and runs tasks on it, connecting first when it is not ready.
 */
public class BillingClientHandler {
    private final BillingClient billingClient;

    public BillingClientHandler(BillingClient billingClient) {
        this.billingClient = billingClient;
    }

    public void run(final IBillingClientTask task) {
        if (this.billingClient.isReady()) {
            task.run(this, this.billingClient);
            return;
        }
        this.billingClient.startConnection(new BillingClientStateListener() {
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    task.run(BillingClientHandler.this, BillingClientHandler.this.billingClient);
                } else {
                    task.failed(billingResult);
                }
            }

            public void onBillingServiceDisconnected() {
                GooglePlayLogUtil.logWarn("java.BillingClientHandler", "billing service disconnected");
            }
        });
    }
}
