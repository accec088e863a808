package com.talveria.network;

import com.a.a.a.p;

import java.util.HashMap;

public class HttpManager {

    private static HttpManager instance = null;
    private com.a.a.a.a_2 client = null;
    private HashMap<String, String> headers = null;

    private HttpManager() {
        headers = new HashMap<String, String>();
        client = new com.a.a.a.a_2();
        client.a();
        client.b();
        client.c();
    }

    public static HttpManager getInstance() {
        if (instance == null) {
            synchronized (HttpManager.class) {
                if (instance == null) {
                    instance = new HttpManager();
                }
            }
        }
        return instance;
    }
    
    public final void get(String url, ApiCallback callback) {
        request(url, null, callback);
    }
    
    public final void request(String url, p params, ApiCallback callback) {
        if (params == null) {
            params = new p();
        }
        if (headers.size() > 0) {
            for (String key : headers.keySet()) {
                params.a(key, headers.get(key));
            }
        }
        client.a(url, params, new RequestHandler(this, callback));
    }

    
    public final void addHeaders(HashMap<String, String> map) {
        if (map != null) {
            headers.putAll(map);
        }
    }
}
