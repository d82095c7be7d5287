/*
 * Shows a GMAdSdk banner as the activity's whole view, or finishes at once when none comes back;
 * every close, whether a banner was shown or not, ends in onDestroy setting MyApplication.b.
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.bytedance.msdk.GMAdSdk;

/** Shows one banner ad; closing it sets MyApplication.b, so the game learns it is back. */
public class BannerActivity extends Activity {

    static final String BANNER_SLOT_ID = "YOUR_BANNER_SLOT_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View banner = GMAdSdk.banner(this, BANNER_SLOT_ID);
        if (banner == null) {
            finish();
        } else {
            setContentView(banner);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every close, including the no-banner one, so the game is told it is back in both
        // cases.
        MyApplication.b = true;
    }
}
