/*
 * Every level other than 1, not only 0, is logged through Log.i.
 */
package jp.co.gu3.purchasekit;

import android.util.Log;

/**
 * Sends purchasekit's log lines to the Android log: level 0 is info, 1 is a warning.
 */
public class Delegate {
    public static void log(int level, String tag, String text) {
        if (level == 1) {
            Log.w(tag, text);
        } else {
            Log.i(tag, text);
        }
    }
}
