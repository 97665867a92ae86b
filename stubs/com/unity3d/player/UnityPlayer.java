/*
 * Stand-in for the Unity engine's player (the engine is not part of this project): an empty view
 * where the game would render, and UnitySendMessage, which writes each message the game's
 * scripts would receive as one log line under the tag "Unity".
 */
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

    public UnityPlayer(Context context) {
        super(context);
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + " " + message);
    }
}
