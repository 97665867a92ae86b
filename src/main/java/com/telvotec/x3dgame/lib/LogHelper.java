/*
 * Sends a message to the Android debug log under the caller's tag.
 */
package com.telvotec.x3dgame.lib;

import android.util.Log;

public class LogHelper {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
