/*
 * Stand-in for the app's packed reply handler: the served android-async-http 1.4.11
 * AsyncHttpResponseHandler, whose events it hands on as a() start, a(status, body) reply,
 * a(body) failure and b() end.
 */
package com.a.a.a;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public abstract class f extends AsyncHttpResponseHandler {

    public abstract void a();

    public abstract void a(byte[] response);

    public abstract void a(int statusCode, byte[] response);

    public abstract void b();

    @Override
    public final void onStart() {
        a();
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        a(statusCode, responseBody);
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        a(responseBody);
    }

    @Override
    public final void onFinish() {
        b();
    }
}
