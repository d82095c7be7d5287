// Stand-in for the GroMore ad SDK: no ad network here; a banner is a plain yellow view.
package com.bytedance.msdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

public class GMAdSdk {

    public static String appName;

    public static void init(Context context, String appId, String name) {
        appName = name;
    }

    public static View banner(Context context, String slotId) {
        if (appName == null) {
            return null;
        }
        TextView view = new TextView(context);
        view.setText(appName + " ad");
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(Color.YELLOW);
        return view;
    }
}
