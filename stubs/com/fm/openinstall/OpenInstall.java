// Stand-in for OpenInstall and its server: the download page left the install parameters
// (JSON) on the clipboard.
package com.fm.openinstall;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import java.util.function.Consumer;

public class OpenInstall {

    private static Context context;

    public static void init(Context c) {
        context = c.getApplicationContext();
    }

    public static void getInstall(Consumer<String> listener) {
        ClipData clip = ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        if (clip != null) {
            listener.accept(clip.getItemAt(0).getText().toString());
        }
    }
}
