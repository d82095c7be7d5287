// Stand-in for the game's launcher activity (Unity's player).
package com.yx.push2;

import android.app.Activity;

public class MC1 extends Activity {
}
