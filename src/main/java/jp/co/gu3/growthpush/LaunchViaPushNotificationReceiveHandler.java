/*
 * Relays the payload of an opened push notification to a Unity object. The constructor installs a
 * callback whose onOpen first runs the default handling, then reads the "growthpush" extra and
 * sends it through UnitySendMessage to the object and method named in the static fields.
 */
package jp.co.gu3.growthpush;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.growthpush.handler.BaseReceiveHandler;
import com.growthpush.handler.DefaultReceiveHandler;
import com.unity3d.player.UnityPlayer;

public class LaunchViaPushNotificationReceiveHandler extends DefaultReceiveHandler
{
    public static String methodName;
    public static String gameObjectName;
    /**
     * Holds the last payload read, even when no Unity target is set; it becomes "{}" when the
     * notification had no growthpush extra.
     */
    public static String additionalFieldJson;
    
    public LaunchViaPushNotificationReceiveHandler()
    {
        setCallback(new Callback());
    }

    private static void trackLaunchViaPushNotificationEvent(Context context, Bundle extras)
    {
        additionalFieldJson = extras.getString("growthpush");
        if (additionalFieldJson == null)
            additionalFieldJson = "{}";
        
        // Both target names must be assigned beforehand, otherwise the payload is only stored.
        if (gameObjectName != null && methodName != null)
            UnityPlayer.UnitySendMessage(gameObjectName, methodName, additionalFieldJson);
    }
    
    static class Callback extends BaseReceiveHandler.Callback
    {
        @Override
        public void onOpen(Context context, Intent intent)
        {
            super.onOpen(context, intent);
            trackLaunchViaPushNotificationEvent(context, intent.getExtras());
        }
    }
}
