/*
 * Adapts AsyncHttpClient's response callbacks to an ApiCallback. Start and finish are forwarded to
 * its listener. A body delivered with status 200 goes to onSuccess. Any other status, or a
 * transport failure, goes to onFailure.
 */
package com.talveria.network;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

final class RequestHandler extends AsyncHttpResponseHandler {
    
    final ApiCallback callback;
    final HttpManager manager;
    
    RequestHandler(HttpManager manager, ApiCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onStart() {
        // Both the callback and its listener are optional, so each is null-checked before the
        // start notification.
        if (callback != null && null != callback.listener) {
            callback.listener.onTaskStart();
        }
    }
    
    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
        if (callback != null) {
            // With no response body, for example when there is no connection at all, a fixed
            // fallback message is passed instead of null.
            callback.onFailure(response != null ? new String(response) : "网络未连接...");
        }
    }
    
    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] response) {
        if (callback != null) {
            // Only 200 counts as success; other success-range codes such as 201 or 204 are
            // reported as failures, carrying the body or an empty string.
            if (statusCode == 200) {
                callback.onSuccess(response != null ? new String(response) : "");
            } else {
                callback.onFailure(response != null ? new String(response) : "");
            }
        }
    }
    
    @Override
    public final void onFinish() {
        if (callback != null && null != callback.listener) {
            callback.listener.onTaskFinish();
        }
    }
}
