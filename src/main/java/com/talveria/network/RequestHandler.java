package com.talveria.network;

import com.a.a.a.f;

final class RequestHandler extends f {
    
    final ApiCallback callback;
    final HttpManager manager;
    
    RequestHandler(HttpManager manager, ApiCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void a() {
        if (callback != null && null != callback.listener) {
            callback.listener.onTaskStart();
        }
    }
    
    @Override
    public final void a(byte[] response) {
        if (callback != null) {
            callback.onFailure(response != null ? new String(response) : "网络未连接...");
        }
    }
    
    @Override
    public final void a(int statusCode, byte[] response) {
        if (callback != null) {
            if (statusCode == 200) {
                callback.onSuccess(response != null ? new String(response) : "");
            } else {
                callback.onFailure(response != null ? new String(response) : "");
            }
        }
    }
    
    @Override
    public final void b() {
        if (callback != null && null != callback.listener) {
            callback.listener.onTaskFinish();
        }
    }
}
