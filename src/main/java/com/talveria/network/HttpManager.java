/*
 * Process-wide HTTP entry point that wraps one AsyncHttpClient. Every call is sent as a POST,
 * including get(). Before sending, headers collected through addHeaders are merged into the form
 * parameters. The response is then routed to the caller's ApiCallback through a RequestHandler.
 */
package com.talveria.network;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;

public class HttpManager {

    private static HttpManager instance = null;
    private AsyncHttpClient client = null;
    private HashMap<String, String> headers = null;

    private HttpManager() {
        headers = new HashMap<String, String>();
        client = new AsyncHttpClient();
        // Timeouts are in milliseconds: 10 s to connect and 20 s to wait for a response. After a
        // failure the request is retried once, 1000 ms later.
        client.setConnectTimeout(10000);
        client.setResponseTimeout(20000);
        client.setMaxRetriesAndTimeout(1, 1000);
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
    
    /**
     * The header entries go in as ordinary request parameters, not HTTP headers, so a header key
     * overwrites a caller parameter of the same name.
     */
    public final void request(String url, RequestParams params, ApiCallback callback) {
        if (params == null) {
            params = new RequestParams();
        }
        if (headers.size() > 0) {
            for (String key : headers.keySet()) {
                params.put(key, headers.get(key));
            }
        }
        client.post(url, params, new RequestHandler(this, callback));
    }

    
    /**
     * Entries accumulate across calls and are never removed, so they are sent with every later
     * request; a repeated key keeps its latest value.
     */
    public final void addHeaders(HashMap<String, String> map) {
        if (map != null) {
            headers.putAll(map);
        }
    }
}
