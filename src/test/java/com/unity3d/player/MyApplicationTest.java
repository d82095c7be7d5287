/*
 * Drives the running MyApplication through its game-facing calls and checks each result where it
 * lands. The clipboard supplies install parameters, Umeng's ua.db counts events, and the window
 * manager holds the floating play button. A bound binder supplies the OAID, and the UnityPlayer
 * log tag records what Unity received. Tests run in name order so that the Umeng test comes first,
 * as the class comment requires. await and recorded poll because event storage and the OAID lookup
 * finish after the call returns.
 */
package com.unity3d.player;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.database.*;
import android.database.sqlite.*;
import android.os.*;
import android.widget.TextView;
import com.umeng.commonsdk.UMConfigure;
import com.yx.push2.MC1;
import java.io.*;
import java.util.List;
import java.util.function.*;
import java.util.zip.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.*;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;

/** Umeng tracks only a JVM's first application (a JVM a test class): its test runs first. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    /**
     * Robolectric builds a fresh application from the manifest for each test.
     */
    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

    /** What UnityPlayer received. */
    public static List<String> unity() {
        // Each UnitySendMessage call logs one line under this tag, so the list holds every message
        // in order, each as object.method(argument).
        return ShadowLog.getLogsForTag("UnityPlayer").stream().map(item -> item.msg).toList();
    }

    /** Runs the main looper until done, ten seconds at most. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // 100 rounds of idling plus a 100 ms sleep give the ten-second limit. When the loop runs
        // out it returns quietly, and the assertion after it fails.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    /** How often Umeng recorded this event. */
    private long recorded(String event) {
        // Flag 0 opens the database read-write. Before Umeng has created ua.db or its __et table,
        // the open or the query throws, and that counts as zero events.
        try (var db = SQLiteDatabase.openDatabase(app.getDatabasePath("ua.db").getPath(), null, 0)) {
            return DatabaseUtils.longForQuery(db, "select count(*) from __et where __e = ?", new String[] {event});
        } catch (RuntimeException notWrittenYet) {
            return 0;
        }
    }

    @Test
    public void eventSendAndInstallParametersReachTheirSdks() throws Exception {
        var downloadPage = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The install parameters that OpenInstall reads come from the clipboard, so fatherid 77
        // must come back from GetFather.
        downloadPage.setPrimaryClip(ClipData.newPlainText("", "{\"fatherid\":\"77\"}"));
        app.UmengOpeninstallAliInit(app);
        assertEquals("77", app.GetFather());
        assertNotNull(app.GetSessionR());
        downloadPage.setPrimaryClip(ClipData.newPlainText("", "{\"channel\":\"5\"}"));
        // A second call whose parameters carry only a channel must not replace the father id,
        // which stays 77.
        app.UmengOpeninstallAliInit(app);
        assertEquals("77", app.GetFather());
        var game = Robolectric.buildActivity(MC1.class).setup();
        MyApplication.EventSend(game.get(), "level_up", "level", "3");
        game.pause().stop();
        // The count is first awaited above zero and then required to be exactly one, so a
        // duplicate write also fails.
        await(() -> recorded("level_up") > 0);
        assertEquals(1, recorded("level_up"));
    }

    @Test
    public void startResolvesTheChannel() throws Exception {
        // Before any APK comment is read, the channel is 1001, and Umeng received it as U_1001.
        assertEquals("1001", app.GetC());
        assertEquals("U_1001", UMConfigure.sChannel);
        var apk = File.createTempFile("app", ".apk");
        try (var zip = new ZipOutputStream(new FileOutputStream(apk))) {
            // One entry is written because ZipOutputStream refuses to finish an archive with none;
            // the comment is the channel that HumeSDK reads from the source APK.
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.setComment("2024");
        }
        app.getApplicationInfo().sourceDir = apk.getPath();
        app.GetQD(app);
        assertEquals("2024", app.GetC());
    }

    @Test
    public void playButtonBringsBackTheGameOnlyWhenItIsNotActive() {
        // The first view in the window manager is the floating play button added when the app
        // started.
        var play = ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews().get(0);
        play.performClick();
        // With no game activity resumed, the click must start the launcher activity MC1 from the
        // application.
        assertEquals("#Intent;action=android.intent.action.MAIN;category=android.intent.category.LAUNCHER;launchFlags=0x10200000;component=com.melretor.hd/com.yx.push2.MC1;end",
                shadowOf(app).getNextStartedActivity().toUri(0));
        // Once MC1 is resumed, the button reports it as active, and the click must start nothing.
        Robolectric.buildActivity(MC1.class).setup();
        play.performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void oaidReachesUnityOnlyWhenThePhoneHasOne() throws Exception {
        app.GetOaid();
        // The sleep gives the lookup time to finish; with no OAID provider, nothing may reach
        // Unity.
        Thread.sleep(500);
        assertEquals(List.of(), unity());
        ShadowBuild.setBrand("HUAWEI");
        // The brand set above and a bound service that answers every transaction with no
        // exception, followed by the string oaid-1, give the phone an OAID provider.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("com.huawei.hwid", "Oaid"), new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                reply.writeNoException();
                reply.writeString("oaid-1");
                return true;
            }
        });
        app.GetOaid();
        await(() -> !unity().isEmpty());
        assertEquals(List.of("Launch.GetUMOaid(oaid-1)"), unity());
    }

    @Test
    public void goBannerShowsOnceTheAdSdkStartedAndClosingItSetsB() {
        // With isInit false the SDK stays unstarted, so the activity that GoBanner opens gets no
        // banner and finishes.
        app.InitGroMoreSdk(app, "5001", "Demo", "demo", false);
        app.GoBanner();
        assertTrue(Robolectric.buildActivity(BannerActivity.class, shadowOf(app).getNextStartedActivity()).setup().get().isFinishing());
        app.InitGroMoreSdk(app, "5001", "Demo", "demo", true);
        app.GoBanner();
        var banner = Robolectric.buildActivity(BannerActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        assertEquals("Demo ad", ((TextView) shadowOf(banner.get()).getContentView()).getText().toString());
        // The first banner activity only finished and was never destroyed, so b is still false
        // here.
        assertFalse(MyApplication.GetB());
        banner.destroy();
        assertTrue(MyApplication.GetB());
        MyApplication.CleanB();
        assertFalse(MyApplication.GetB());
    }
}
