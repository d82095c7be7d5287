/*
 * Checks that WXEntryActivity finishes for every kind of message the WeChat app can hand it, and
 * that login and share results reach Unity. fromWeChat builds the intent that the WeChat SDK's
 * MMessageActV2.send would start, and takes it back from Robolectric instead of launching it.
 * finishes starts the activity with that intent. The expected messages are read back through
 * unity(), which collects the UnityPlayer log tag.
 */
package com.melretor.hd.wxapi;

import static com.unity3d.player.MyApplicationTest.unity;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.*;
import java.util.List;
import java.util.function.Consumer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    /** What the WeChat app sends with this message. */
    private Intent fromWeChat(Consumer<Bundle> message) {
        var app = RuntimeEnvironment.getApplication();
        var args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.bundle = new Bundle();
        message.accept(args.bundle);
        args.bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.send(app, args);
        // send starts an activity; Robolectric records that start instead of running it, so the
        // next started intent is the one the entry activity would receive.
        return shadowOf(app).getNextStartedActivity();
    }

    private boolean finishes(Consumer<Bundle> message) {
        // setup runs create, start and resume, so isFinishing tells whether handling the intent
        // ended in finish.
        return Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(message)).setup().get().isFinishing();
    }

    @Test
    public void responsesRequestsAndNewIntents() {
        SendAuth.Resp login = new SendAuth.Resp();
        login.code = "auth-1";
        assertTrue(finishes(login::toBundle));
        // The same response object, now with ERR_AUTH_DENIED (-4), must go to the error callback
        // instead of the code callback.
        login.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        assertTrue(finishes(login::toBundle));
        SendMessageToWX.Resp share = new SendMessageToWX.Resp();
        assertTrue(finishes(share::toBundle));
        share.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        assertTrue(finishes(share::toBundle));
        assertTrue(finishes(new LaunchFromWX.Req()::toBundle));
        // Started first with an empty intent and then handed a WeChat intent through onNewIntent,
        // which is the path taken when the activity is already open.
        var entry = Robolectric.buildActivity(WXEntryActivity.class, new Intent()).setup();
        entry.newIntent(fromWeChat(new SendMessageToWX.Resp()::toBundle));
        assertTrue(entry.get().isFinishing());
        String to = "ReceivingAndroidMessagesObj.";
        // Six deliveries produce only four messages, in this order: the launch request and one of
        // the three share responses send nothing to Unity.
        assertEquals(List.of(to + "ReceiveAuthorizeMsg(auth-1)", to + "ReceiveAuthorizeErrorMsg(-4)",
                to + "ReceiveShareCallBack(success)", to + "ReceiveShareCallBack(success)"), unity());
    }
}
