// Stand-in for the Aliyun device-risk SDK: init makes the device's session token.
package net.security.device.api;

import android.content.Context;

import java.util.UUID;

public class SecurityDevice {

    private static final SecurityDevice instance = new SecurityDevice();
    public String session;

    public static SecurityDevice getInstance() {
        return instance;
    }

    public void init(Context context, String appKey, Object listener) {
        session = UUID.randomUUID().toString();
    }

    public SecurityDevice getSession() {
        return this;
    }
}
