/*
 * Base for request callbacks: subclasses handle a successful response body, while failures always
 * go to the shared ResultCallback as onTaskFilad with code 2.
 */
package com.talveria.network;

import com.talveria.net.ResultCallback;

public abstract class ApiCallback {

    public ApiCallback(ResultCallback callback) {
        listener = callback;
    }

    public ResultCallback listener;

    public abstract void onSuccess(String data);

    public final void onFailure(String error) {
        if (listener != null) {
            listener.onTaskFilad(2, error);
        }
    }
}
