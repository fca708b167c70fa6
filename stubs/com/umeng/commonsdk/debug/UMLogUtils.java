// Stand-in for Umeng's debug log helper: logs what it is given and hands the text back.
package com.umeng.commonsdk.debug;

import android.util.Log;

public class UMLogUtils {

    public static String makeUrl(String text) {
        Log.d("UMLog", String.valueOf(text));
        return text;
    }
}
