// Stand-in for the Unity engine: logs each message that the game receives.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

    public static void UnitySendMessage(String gameObject, String method, String message) {
        // Only logs, unlike Unity, which calls the named GameObject's method.
        Log.i("UnityPlayer", gameObject + "." + method + "(" + message + ")");
    }
}
