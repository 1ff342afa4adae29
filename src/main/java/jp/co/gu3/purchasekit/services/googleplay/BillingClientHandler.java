/*
 * Serializes use of one BillingClient. Callers hand it tasks, which run at once on a ready client,
 * or else wait in a list while a single connection attempt is made. When that attempt finishes,
 * every waiting task either runs or fails with the attempt's result. All of GooglePlayService's
 * tasks reach the client this way.
 */
package jp.co.gu3.purchasekit.services.googleplay;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

import java.util.ArrayList;
import java.util.List;

import jp.co.gu3.purchasekit.services.googleplay.log.GooglePlayLogUtil;
import jp.co.gu3.purchasekit.services.googleplay.task.IBillingClientTask;

/**
 * Holds the BillingClient and runs tasks on it, connecting first when it is not ready.
 */
public class BillingClientHandler {
    private final BillingClient billingClient;
    // Tasks waiting for the connection in progress; the client refuses a second startConnection
    // while it connects.
    private final List<IBillingClientTask> pendingTasks = new ArrayList<>();

    public BillingClientHandler(BillingClient billingClient) {
        this.billingClient = billingClient;
    }

    public void run(IBillingClientTask task) {
        // A ready client skips the list, so the task runs on the caller's thread rather than in
        // the connection listener.
        if (this.billingClient.isReady()) {
            task.run(this, this.billingClient);
            return;
        }
        synchronized (this.pendingTasks) {
            this.pendingTasks.add(task);
            // Only the task that makes the list non-empty starts a connection. For example,
            // setup's four tasks give one startConnection call, with the last three waiting behind
            // the first.
            if (this.pendingTasks.size() > 1)
                return;
        }
        this.billingClient.startConnection(new BillingClientStateListener() {
            public void onBillingSetupFinished(BillingResult billingResult) {
                List<IBillingClientTask> tasks;
                synchronized (pendingTasks) {
                    // Copying and clearing under the lock before running means a task submitted
                    // meanwhile is not lost in a list about to be discarded; it runs directly or
                    // starts a new attempt.
                    tasks = new ArrayList<>(pendingTasks);
                    pendingTasks.clear();
                }
                for (IBillingClientTask pendingTask : tasks) {
                    // Every waiting task gets the same outcome. The list is empty afterwards, so
                    // the first run after a failed attempt tries to connect again.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        pendingTask.run(BillingClientHandler.this, billingClient);
                    } else {
                        pendingTask.failed(billingResult);
                    }
                }
            }

            public void onBillingServiceDisconnected() {
                // Only logs, and nothing here reconnects. A later run that finds the client not
                // ready queues its task and connects again.
                GooglePlayLogUtil.logWarn("java.BillingClientHandler", "billing service disconnected");
            }
        });
    }
}
