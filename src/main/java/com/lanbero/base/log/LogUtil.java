package com.lanbero.base.log;

import android.util.Log;

/**
 * Debug logging; tags come from TAG.
 */
public class LogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
