// Stand-in for the pop-window SDK's utilities, which need no set-up here.
package com.xyy.pw.utils;

import android.content.Context;

public class Utils {

    public static void init(Context context) { }
}
