/*
 * Starts GMAdSdk only when the caller passes isInit true and no app name is set yet, so repeated
 * calls start it at most once.
 */
package com.unity3d.player;

import android.content.Context;

import com.bytedance.msdk.GMAdSdk;

/** Starts the GroMore ad SDK once, when the game asks for it. */
public class GMAdManagerHolder {

    public static void init(Context context, String appId, String appName, String gameName, boolean isInit) {
        if (isInit && GMAdSdk.appName == null) {
            GMAdSdk.init(context, appId, appName);
        }
    }
}
