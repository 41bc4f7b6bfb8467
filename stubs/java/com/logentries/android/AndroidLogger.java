/*
 * Stand-in for Logentries' AndroidLogger, which no registry here serves: it hands each line on to
 * android.util.Log instead of a log service.
 */
package com.logentries.android;

import android.content.Context;
import android.util.Log;

public class AndroidLogger {

    private static final String TAG = "AndroidLogger";

    public static AndroidLogger getLogger(Context context, String token, boolean httpPut) {
        return new AndroidLogger();
    }

    public void info(String message) {
        Log.i(TAG, message);
    }
}
