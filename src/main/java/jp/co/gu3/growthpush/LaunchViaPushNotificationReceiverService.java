/*
 * Turns each incoming Firebase message into an Intent for the push library. The message's data map
 * is copied into string extras and logged. A fresh LaunchViaPushNotificationReceiveHandler is then
 * installed as the library's receive handler, and its onReceive is called with that Intent.
 */
package jp.co.gu3.growthpush;

import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.growthpush.GrowthPush;

import java.util.Map;

public class LaunchViaPushNotificationReceiverService extends FirebaseMessagingService {
	
	@Override
	public void onMessageReceived(RemoteMessage message)
	{
        String from = message.getFrom();
        Map<String, String> data = message.getData();
        
        Bundle extras = new Bundle();
        
        for (Map.Entry<String, String> entry : data.entrySet()) {
            extras.putString(entry.getKey(), entry.getValue());
        }
        
        GrowthPush.getInstance().getLogger().info("onMessageReceived: from=" + from);
        GrowthPush.getInstance().getLogger().info("onMessageReceived: data=" + data.toString());
        
        Intent intent = new Intent();
        intent.putExtras(extras);
        
        // A new handler is installed for every message, before onReceive is called through the
        // library's handler.
        GrowthPush.getInstance().setReceiveHandler(new LaunchViaPushNotificationReceiveHandler());
        GrowthPush.getInstance().getReceiveHandler().onReceive(getApplicationContext(), intent);
	}
}
