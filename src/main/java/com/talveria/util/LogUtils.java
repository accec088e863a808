/*
 * Writes a debug log line only when the message is non-empty, skipping null and "".
 */
package com.talveria.util;

import android.text.TextUtils;
import android.util.Log;

public final class LogUtils {

    public static void log(String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            Log.d(key, value);
        }
    }
}
