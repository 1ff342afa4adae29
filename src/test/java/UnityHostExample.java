/*
 * Drives devicekit, purchasekit, growthpush and the LwA wrappers in one Robolectric test, in the
 * order a game would. It makes an activity current, writes the secure settings the jobs read, then
 * calls each job and prints what it returns or which activity it started. Nothing is asserted, so
 * a changed answer shows in the output but never fails the run.
 */
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.WindowManager;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.authorization.AuthCancellation;
import com.amazon.identity.auth.device.api.authorization.AuthorizeResult;
import com.google.firebase.messaging.RemoteMessage;
import com.unity3d.player.UnityPlayer;
import com.valvirio.android.WOTVffbeww.LwA.LwAAuthorizationManager;
import com.valvirio.android.WOTVffbeww.LwA.LwAAuthorizeListener;
import com.valvirio.android.WOTVffbeww.LwA.LwAGetTokenListener;
import com.valvirio.android.WOTVffbeww.LwA.LwASignOutListener;

import jp.co.gu3.devicekit.Application;
import jp.co.gu3.growthpush.LaunchViaPushNotificationReceiveHandler;
import jp.co.gu3.growthpush.LaunchViaPushNotificationReceiverService;
import jp.co.gu3.purchasekit.Purchase;
import jp.co.gu3.purchasekit.services.googleplay.GooglePlayService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: plays the Unity game's part, with Robolectric as the Android host, and calls every
 * job once, printing what each gives. Not part of the test run:
 * mvn -q test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    private static void print(String job, Object result) {
        // The == prefix sets results apart from the log lines that ShadowLog writes to the same
        // stream.
        System.out.println("== " + job + ": " + result);
    }

    @Test
    public void play() throws Exception {
        // Routes android.util.Log, including Delegate's lines and the billing warnings, to
        // standard output among the printed results.
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // devicekit reads the activity from this field, so it must be set before the first job.
        UnityPlayer.currentActivity = activity;
        // A fixed ANDROID_ID gives getClientId something to derive from; without it,
        // ApplicationTest expects null.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "3f2a9c7e51d04b68");
        // With no Play services on this host, getIdfa answers from this setting, as
        // ApplicationTest shows.
        Settings.Secure.putString(activity.getContentResolver(), "advertising_id", "38400000-8cf0-11bd-b23e-10b96e40000d");

        // devicekit
        print("getClientId", Application.getClientId());
        // Set before the get, so getClipboard prints this text back.
        Application.setClipboard("friend code 1234");
        print("getClipboard", Application.getClipboard());
        print("getIdfa", Application.getIdfa());
        print("isAdvertisingTrackingEnabled", Application.isAdvertisingTrackingEnabled());
        print("getPackageName", Application.getPackageName());
        print("getVersionName", Application.getVersionName());
        print("launchMailer", Application.launchMailer("support@example.com", "Inquiry", "Hello"));
        // The shadow keeps each started intent. Each getNextStartedActivity takes one off the
        // queue, so every read follows its own call.
        Intent mail = shadowOf(activity).getNextStartedActivity();
        print("  started", mail + " to " + mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0] + ", " + mail.getStringExtra(Intent.EXTRA_SUBJECT));
        print("openUrl", Application.openUrl("https://example.com/news"));
        print("  started", shadowOf(activity).getNextStartedActivity());
        // Given the app's own package name, so the market intent points at this app.
        print("openMarket", Application.openMarket(Application.getPackageName()));
        print("  started", shadowOf(activity).getNextStartedActivity());
        Application.setAutoSleep(false);
        // The window's keep-screen-on bit: false sets it and prints true, and true clears it and
        // prints false.
        print("setAutoSleep(false), screen kept on", (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        Application.setAutoSleep(true);
        print("setAutoSleep(true), screen kept on", (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

        // purchasekit: the real billing library answers BILLING_UNAVAILABLE here, and the log shows it
        GooglePlayService.gameObjectName = "Shop";
        GooglePlayService.methodName = "OnConsumed";
        // Both ids are queried as in-app and as subscription; the four tasks share one connection
        // attempt.
        GooglePlayService.setup(activity, new String[] {"gem_100", "vip_pass"});
        // Goes through the same handler as setup's queries, so it waits on that connection attempt
        // or starts a new one.
        GooglePlayService.consume(new Purchase("GPA.3372-4420-9113-52071", "gem_100"));

        // growthpush: Android delivers a push message
        LaunchViaPushNotificationReceiveHandler.gameObjectName = "PushReceiver";
        LaunchViaPushNotificationReceiveHandler.methodName = "OnLaunchViaPush";
        Bundle message = new Bundle();
        // A sender field as a delivered message carries; the growthpush key holds the JSON meant
        // for the game.
        message.putString("from", "1234567890");
        message.putString("growthpush", "{\"campaignId\": 7}");
        // Created the way the system starts the service, then handed the message directly.
        // LaunchViaPushNotificationTest expects the JSON to be kept in additionalFieldJson, which
        // is printed next.
        Robolectric.buildService(LaunchViaPushNotificationReceiverService.class).create().get().onMessageReceived(new RemoteMessage(message));
        print("additionalFieldJson", LaunchViaPushNotificationReceiveHandler.additionalFieldJson);

        // Login with Amazon
        LwAAuthorizationManager.authorize(activity, new LwAAuthorizeListener() {
            public void onSuccess(AuthorizeResult result) { print("authorize success, token", result.getAccessToken()); }
            public void onError(AuthError error) { print("authorize error", error.getMessage()); }
            public void onCancel(AuthCancellation cause) { print("authorize", "cancelled"); }
        });
        // One listener for both getToken calls, so the results before and after signOut print
        // under the same labels.
        LwAGetTokenListener tokenListener = new LwAGetTokenListener() {
            public void onSuccess(AuthorizeResult result) { print("getToken success, token", result.getAccessToken()); }
            public void onError(AuthError error) { print("getToken error", error.getMessage()); }
        };
        // After authorize, LwAAuthorizationManagerTest expects this to give the same token that
        // authorize gave.
        LwAAuthorizationManager.getToken(activity, tokenListener);
        LwAAuthorizationManager.signOut(activity, new LwASignOutListener() {
            public void onSuccess(Void response) { print("signOut success", response); }
            public void onError(AuthError error) { print("signOut error", error.getMessage()); }
        });
        // After signOut, the same test expects an error here: scope not granted: profile.
        LwAAuthorizationManager.getToken(activity, tokenListener);
    }
}
