/*
 * Runs the game's start-up calls in order against the started app and prints what each getter
 * returns, the banner text and every message Unity received, as a walk-through that asserts
 * nothing. The clipboard must hold the install JSON before UmengOpeninstallAliInit runs.
 * InitGroMoreSdk with isInit true must come before GoBanner, or the banner activity finishes with
 * nothing to show.
 */
package com.unity3d.player;

import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

/** The start: Robolectric starts the app from the manifest, then this makes the game's calls. */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void play() {
        var app = (MyApplication) RuntimeEnvironment.getApplication();
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", "{\"fatherid\":\"8848\"}"));
        app.UmengOpeninstallAliInit(app);
        app.GetOaid();
        MyApplication.EventSend(app, "start", "from", "example");
        System.out.println("GetC: " + app.GetC() + "\nGetFather: " + app.GetFather() + "\nGetSessionR: " + app.GetSessionR());
        app.InitGroMoreSdk(app, "YOUR_GROMORE_APP_ID", "Demo", "demo", true);
        app.GoBanner();
        var banner = Robolectric.buildActivity(BannerActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        System.out.println("GoBanner shows: " + ((TextView) shadowOf(banner.get()).getContentView()).getText());
        // Destroying the banner activity is what sets b, so the next line prints true.
        banner.destroy();
        System.out.println("GetB: " + MyApplication.GetB());
        MyApplication.CleanB();
        System.out.println("CleanB, GetB: " + MyApplication.GetB() + "\nUnityPlayer received: " + MyApplicationTest.unity());
    }
}
