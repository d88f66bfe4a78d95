/*
 * Writes a debug-level message to the Android log under the given tag.
 */
package com.melsaro.soundapp.helper;

import android.util.Log;

public class AppLog {

    public static void showLog(String tag, String message) {
        Log.d(tag, message);
    }
}
