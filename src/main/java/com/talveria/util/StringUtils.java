/*
 * Tests whether a string contains any character other than '0'.
 */
package com.talveria.util;

import android.text.TextUtils;

public final class StringUtils {
    
    /**
     * @return 字符串不全是"0"返回true, 否则返回false
     * */
    public static boolean isNonZero(String str) {
        // Null or empty input skips the loop and returns false, as does "000". Input such as "010"
        // or "abc" returns true at its first non-'0' character.
        boolean isNonZero = false;
        if (!TextUtils.isEmpty(str)) {
            for (int i = 0; i < str.length(); i++) {
                char c = str.charAt(i);
                if (c != '0') {
                    isNonZero = true;
                    break;
                }
            }
        }
        return isNonZero;
    }
}
