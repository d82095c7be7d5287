/*
 * Sets up process-wide services at startup and exposes helpers for the Unity side to read a
 * channel, a parent id, a device session and a device identifier, and to start SDKs. The channel
 * starts as "1001" and is replaced in onCreate by a non-empty HumeSDK channel. The Umeng pre-init
 * in onCreate and the later full init both use that channel. The popup bridge is initialised in
 * onCreate and also receives configuration and memory-trim events. UmengOpeninstallAliInit fills
 * father asynchronously from OpenInstall data and initialises the SecurityDevice instance whose
 * session GetSessionR returns.
 */
package com.unity3d.player;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.view.View;

import androidx.multidex.MultiDex;

import com.bytedance.hume.readapk.HumeSDK;
import com.fm.openinstall.OpenInstall;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;
import com.xyy.pw.popup.PopWindowPresenter;
import com.xyy.pw.popup.PopWindowUnityBridge;
import com.xyy.pw.utils.Utils;
import com.yx.push2.MC1;

import java.util.HashMap;
import java.util.Map;

import net.security.device.api.SecurityDevice;

import org.json.JSONObject;

public class MyApplication extends Application {

    public static boolean b = false;

    String channelJuLiang = "";
    String channel = "";
    /**
     * Default channel, used whenever HumeSDK gives no channel.
     */
    public String unityChanel = "1001";
    public String father = "";

    public static boolean GetB() {
        return b;
    }

    public static void CleanB() {
        b = false;

    }


    public interface IAzimiaoTest {
        void AzimiaoFun1();
    }


    String ALIYUN_APPKEY = "YOUR_ALIYUN_APPKEY";


    @Override
    public void onCreate() {
        super.onCreate();


        UMConfigure.setLogEnabled(true);

        // Must run before preInit so the resolved channel reaches it: a HumeSDK channel "abc"
        // gives "U_abc", none gives "U_1001".
        GetQD(this);

        //预初始化
        UMConfigure.preInit(this, "YOUR_UMENG_APPKEY", "U_" + unityChanel);

        Utils.init(this);
        PopWindowUnityBridge.init(this);
        PopWindowUnityBridge.setStartupActivityClzName(MC1.class.getName());
        // When the popup's play button is clicked while the popup is not active, MC1 is started as
        // a launcher entry. FLAG_ACTIVITY_NEW_TASK is required because the Application is not an
        // activity context.
        PopWindowUnityBridge.setPopWindowBtnClickListener(new PopWindowPresenter.PlayBtnOnClickListener() {
            @Override
            public void onClick(View v, boolean active, boolean playing, boolean complete) {
                if (!active) {

                    Intent intent = new Intent(MyApplication.this, MC1.class);
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                     | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);

                }
            }
        });

    }


    public String GetSessionR() {
        return SecurityDevice.getInstance().getSession().session;
    }


    /**
     * The result arrives asynchronously and goes to the Unity object "Launch" as GetUMOaid. A null
     * OAID sends nothing.
     */
    public void GetOaid() {
        UMConfigure.getOaid(this, new OnGetOaidListener() {
            @Override
            public void onGetOaid(String oaid) {
                if (oaid != null) {
                    UnityPlayer.UnitySendMessage("Launch", "GetUMOaid", oaid);
                }
            }
        });
    }


    /**
     * father takes the "fatherid" value; if the JSON is malformed or the key is missing, the
     * exception is printed and father keeps its earlier value, initially empty.
     */
    private void parseJSONWithJSONObject(String jsonData) {
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            father = jsonObject.get("fatherid").toString();
            System.out.println("渠道father" + father);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public String GetC() {
        return unityChanel;

    }

    public String GetFather() {
        return father;
    }


    public void GetQD(Context context) {

        channelJuLiang = HumeSDK.getChannel(context);

        // Null or empty channels leave the current value in place.
        if (channelJuLiang != null && !channelJuLiang.equals("")) {
            unityChanel = channelJuLiang;
        }
    }


    /**
     * Sends a Umeng event carrying exactly one key/value attribute.
     */
    public static void EventSend(Context context, String eventId, String key, String value) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put(key, value);
        MobclickAgent.onEventObject(context, eventId, map);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        PopWindowUnityBridge.onConfigurationChanged(newConfig);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        PopWindowUnityBridge.onTrimMemory(level);
    }


    public void GoBanner() {
        // The application context has no task, so NEW_TASK is needed to start BannerActivity.
        Intent adActivity = new Intent(getApplicationContext(), BannerActivity.class);
        adActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(adActivity);
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing MultiDex here, before onCreate, lets classes in secondary dex files load
        // during onCreate.
        MultiDex.install(base);
    }


    /**
     * 穿山甲广告SDK初始化
     */
    public void InitGroMoreSdk(Context context, String appId, String appName, String gameName, boolean isInit) {
        // Passes all arguments unchanged to GMAdManagerHolder.init.
        GMAdManagerHolder.init(context, appId, appName, gameName, isInit);
    }


    /**
     * 阿里云设备风险管理安全SDK(通盾)、Umeng、openinstall初始化
     */
    public void UmengOpeninstallAliInit(Context context) {
        Log.d("检查", "UmengOpeninstallAliInit开始初始化: ");
        /**初始化友盟SDK Context,appkey,channel,pushSecret**/
        UMConfigure.init(context, "YOUR_UMENG_APPKEY", unityChanel, UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_PUSH_SECRET");

        OpenInstall.init(context);
        // Install data arrives later through the callback, so GetFather returns "" until
        // parseJSONWithJSONObject has run.
        OpenInstall.getInstall(this::parseJSONWithJSONObject);

        //阿里云通盾安全设备风险管理SDK初始化
        SecurityDevice.getInstance().init(context, ALIYUN_APPKEY, null);
    }
}
