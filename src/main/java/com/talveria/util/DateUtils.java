/*
 * Formats epoch timestamps into display strings, treating the server's seconds-based values as
 * milliseconds by appending three zeros.
 */
package com.talveria.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateUtils {
    
    public static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }
    
    public static String formatTime(long time) {
        if (time == 0) return "暂无";
        // Appending "000" multiplies by 1000; for example 1500000000 becomes 1500000000000 ms.
        // Zero returns a placeholder instead of the epoch start.
        return format(Long.valueOf(time + "000"), "yyyy年MM月dd日 HH:mm");
    }

}
