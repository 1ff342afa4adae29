// Stand-in for the GrowthPush client's receive handler: a push is handed to onReceive, and the
// callback's onOpen brings up the app when the push is opened.
package com.growthpush.handler;

import android.content.Context;
import android.content.Intent;

public abstract class BaseReceiveHandler {
    protected Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public abstract void onReceive(Context context, Intent intent);

    public static class Callback {
        // Starts the app's launch activity, when the app has one.
        public void onOpen(Context context, Intent intent) {
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (launchIntent == null)
                return;
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launchIntent);
        }
    }
}
