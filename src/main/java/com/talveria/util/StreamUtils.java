/*
 * Reads an InputStream to its end and returns the bytes decoded with the platform default charset.
 */
package com.talveria.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class StreamUtils {
    
    public static String readString(InputStream in) throws IOException {
        // collect raw bytes first so multi-byte characters are not split at buffer boundaries
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024 * 10];
        try {
            // The loop stops on the first read that returns 0 or less; -1 marks the end of the
            // stream.
            for (int len = -1; (len = in.read(buffer)) > 0;) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // The exception is printed, then rethrown unchanged, so the caller still sees the
            // failure.
            throw e;
        }
        // toString() with no argument decodes using the platform default charset.
        return out.toString();
    }
    
}
