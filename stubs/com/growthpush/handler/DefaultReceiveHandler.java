// Stand-in for the GrowthPush client's default handler: every push it receives counts as opened.
package com.growthpush.handler;

import android.content.Context;
import android.content.Intent;

public class DefaultReceiveHandler extends BaseReceiveHandler {
    @Override
    public void onReceive(Context context, Intent intent) {
        callback.onOpen(context, intent);
    }
}
