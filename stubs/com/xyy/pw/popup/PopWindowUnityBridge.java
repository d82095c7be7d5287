// Stand-in for the pop-window SDK: a floating "Play" button, "active" while the startup
// activity is resumed.
package com.xyy.pw.popup;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;

public class PopWindowUnityBridge implements Application.ActivityLifecycleCallbacks {

    private static String startupActivity;
    private static String resumed;
    private static PopWindowPresenter.PlayBtnOnClickListener listener;

    public static void init(Application app) {
        app.registerActivityLifecycleCallbacks(new PopWindowUnityBridge());
        Button play = new Button(app);
        play.setText("Play");
        play.setOnClickListener(v -> {
            boolean active = startupActivity.equals(resumed);
            listener.onClick(v, active, active, false);
        });
        ((WindowManager) app.getSystemService(Context.WINDOW_SERVICE)).addView(play,
                new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY));
    }

    public static void setStartupActivityClzName(String name) {
        startupActivity = name;
    }

    public static void setPopWindowBtnClickListener(PopWindowPresenter.PlayBtnOnClickListener l) {
        listener = l;
    }

    // Nothing here depends on the configuration or holds memory.
    public static void onConfigurationChanged(Configuration newConfig) { }
    public static void onTrimMemory(int level) { }

    public void onActivityResumed(Activity a) { resumed = a.getClass().getName(); }
    public void onActivityPaused(Activity a) { resumed = null; }
    public void onActivityCreated(Activity a, Bundle b) { }
    public void onActivityStarted(Activity a) { }
    public void onActivityStopped(Activity a) { }
    public void onActivitySaveInstanceState(Activity a, Bundle b) { }
    public void onActivityDestroyed(Activity a) { }
}
