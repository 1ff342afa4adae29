/*
 * Delivers messages straight to LaunchViaPushNotificationReceiverService, as the messaging library
 * would, and checks what LaunchViaPushNotificationReceiveHandler keeps and sends. The growthpush
 * extra's JSON is stored in additionalFieldJson. Once the game has set its object and method, it
 * is also passed to UnitySendMessage, which the test reads back from the Unity log tag.
 */
package jp.co.gu3.growthpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LaunchViaPushNotificationTest {

    @After
    public void unsetGameTarget() {
        // The target fields are static. Clearing them after each test keeps one test's target out
        // of the next, and the second test depends on that.
        LaunchViaPushNotificationReceiveHandler.gameObjectName = null;
        LaunchViaPushNotificationReceiveHandler.methodName = null;
    }

    private static void deliver(Bundle message) {
        // Every delivered message gets the same sender field before it is wrapped in a
        // RemoteMessage.
        message.putString("from", "1234567890");
        // A fresh service per message, created but never bound or started.
        LaunchViaPushNotificationReceiverService service = Robolectric.buildService(LaunchViaPushNotificationReceiverService.class).create().get();
        service.onMessageReceived(new RemoteMessage(message));
    }

    @Test
    public void openedPushSendsItsGrowthpushExtraToTheGame() {
        // Asks the package manager which service handles the messaging event action in this app.
        // This checks that the manifest registers the receiver service before anything is
        // delivered.
        List<ResolveInfo> services = RuntimeEnvironment.getApplication().getPackageManager().queryIntentServices(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(RuntimeEnvironment.getApplication().getPackageName()), 0);
        assertEquals(LaunchViaPushNotificationReceiverService.class.getName(), services.get(0).serviceInfo.name);
        LaunchViaPushNotificationReceiveHandler.gameObjectName = "PushReceiver";
        LaunchViaPushNotificationReceiveHandler.methodName = "OnLaunchViaPush";
        Bundle message = new Bundle();
        message.putString("growthpush", "{\"campaignId\": 7}");

        deliver(message);

        assertEquals("{\"campaignId\": 7}", LaunchViaPushNotificationReceiveHandler.additionalFieldJson);
        // The first Unity-tag log line records the send: object, method and the extra's JSON
        // unchanged.
        assertEquals("UnitySendMessage(PushReceiver, OnLaunchViaPush, {\"campaignId\": 7})", ShadowLog.getLogsForTag("Unity").get(0).msg);
    }

    @Test
    public void pushWithoutExtraBeforeTheGameSetsItsTargetIsOnlyKept() {
        Bundle message = new Bundle();
        message.putString("title", "Event starts");

        deliver(message);

        // Without a growthpush extra, the stored JSON is an empty object, not null.
        assertEquals("{}", LaunchViaPushNotificationReceiveHandler.additionalFieldJson);
        // With no target set, nothing is sent, so no Unity log line appears.
        assertTrue(ShadowLog.getLogsForTag("Unity").isEmpty());
    }
}
