/*
 * Receives WeChat open SDK callbacks and reports their results to Unity, then closes itself.
 * onCreate and onNewIntent both pass the incoming intent to the IWXAPI, which calls back onReq or
 * onResp on this activity. Authorization results and successful shares are forwarded to the Unity
 * object "ReceivingAndroidMessagesObj" through UnitySendMessage. The static field activity refers
 * to the latest created instance and is cleared when that instance is destroyed.
 */
package com.melretor.hd.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unity3d.player.UnityPlayer;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    public static WXEntryActivity activity;
    private static final String TAG = "MicroMsg.WXEntryActivity";
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private IWXAPI api;

    /**
     * Keeps only a weak reference to the activity, so a queued message does not keep a finished
     * activity alive.
     */
    private static class MyHandler extends Handler {

        private final WeakReference <WXEntryActivity> wxEntryActivityWeakReference;

        public MyHandler(WXEntryActivity wxEntryActivity) {
            wxEntryActivityWeakReference = new WeakReference <WXEntryActivity>(wxEntryActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Only messages with what 1 are handled; their "result" string is parsed as JSON, and
            // a parse error is swallowed.
            if (msg.what == 1) {
                Bundle bundle = msg.getData();
                try {

                    System.out.println("DDS handleMessage" + msg);
                    JSONObject jsonRet = new JSONObject(bundle.getString("result"));

                } catch (JSONException e) {
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getSystemService(Context.TELEPHONY_SERVICE);


        super.onCreate(savedInstanceState);
        // Static field holding the most recent instance until it is destroyed.
        activity = this;

        // handleIntent needs the api built here, and it calls onReq or onResp on this activity.
        api = WXAPIFactory.createWXAPI(this, APP_ID);
        api.handleIntent(getIntent(), this);

        System.out.println("DDS WXEntryActivity onCreate");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Replacing the stored intent makes later getIntent calls return this delivery rather than
        // the one from onCreate.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * Requests that WeChat sends are only logged before the activity closes.
     */
    public void onReq(BaseReq req) {


        System.out.println("DDS -------resp code");
        System.out.println("DDS type" + req.getType());
        finish();

    }

    public void onResp(BaseResp resp) {
        //判断接受的信息类型
        System.out.println("DDS -------resp code" + resp.errCode);
        System.out.println("DDS type" + resp.getType());

        // On ERR_OK the authorization code from SendAuth.Resp is sent; any other result sends
        // errCode as text, so -2 arrives as "-2".
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {

            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                UnityPlayer.UnitySendMessage("ReceivingAndroidMessagesObj", "ReceiveAuthorizeMsg", ((SendAuth.Resp) resp).code);
            } else {
                UnityPlayer.UnitySendMessage("ReceivingAndroidMessagesObj", "ReceiveAuthorizeErrorMsg", resp.errCode + "");
            }
        }

        // Only a successful share is reported; a failed or cancelled share sends nothing to Unity.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                UnityPlayer.UnitySendMessage("ReceivingAndroidMessagesObj", "ReceiveShareCallBack", "success");
            }
        }


        // Every response closes the activity, whatever its type.
        finish();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check keeps a newer instance, already stored by its own onCreate, from being cleared
        // when an older one is destroyed.
        if (activity == this) activity = null;
    }
}
