// Stand-in for the GrowthPush client: holds the receive handler and logs to the Android log.
package com.growthpush;

import android.util.Log;

import com.growthpush.handler.BaseReceiveHandler;

public class GrowthPush {
    private static final GrowthPush instance = new GrowthPush();
    private final Logger logger = new Logger();
    private BaseReceiveHandler receiveHandler;

    public static GrowthPush getInstance() {
        return instance;
    }

    public Logger getLogger() {
        return logger;
    }

    public BaseReceiveHandler getReceiveHandler() {
        return receiveHandler;
    }

    public void setReceiveHandler(BaseReceiveHandler receiveHandler) {
        this.receiveHandler = receiveHandler;
    }

    public static class Logger {
        public void info(String message) {
            Log.i("GrowthPush", message);
        }
    }
}
