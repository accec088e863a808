/*
 * Stand-in for the app's packed HTTP client: it hands each call on to the served
 * android-async-http 1.4.11 (AsyncHttpClient).
 */
package com.a.a.a;

import com.loopj.android.http.AsyncHttpClient;

public class a_2 {

    private final AsyncHttpClient client = new AsyncHttpClient();

    /** Connect time-out: 10 s. */
    public void a() {
        client.setConnectTimeout(10000);
    }

    /** Reply time-out: 20 s. */
    public void b() {
        client.setResponseTimeout(20000);
    }

    /** One retry after a failed connection. */
    public void c() {
        client.setMaxRetriesAndTimeout(1, 1000);
    }

    /** POSTs the form to the URL; the handler hears the start, the reply and the end. */
    public void a(String url, p params, f handler) {
        client.post(url, params, handler);
    }
}
