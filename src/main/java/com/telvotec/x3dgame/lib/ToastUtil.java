/*
 * Only builds the Toast; nothing appears until the caller calls show() on the result.
 */
package com.telvotec.x3dgame.lib;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    /**
     * duration is Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1).
     */
    public static Toast makeText(Context context, String text, int duration) {
        return Toast.makeText(context, text, duration);
    }
}
