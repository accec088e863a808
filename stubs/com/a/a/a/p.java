/*
 * Stand-in for the app's packed request form: the served android-async-http 1.4.11 RequestParams.
 */
package com.a.a.a;

import com.loopj.android.http.RequestParams;

public class p extends RequestParams {

    public void a(String key, String value) {
        put(key, value);
    }
}
