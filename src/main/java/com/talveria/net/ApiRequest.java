/*
 * Joins HttpManager.request to the controllers. The reply text goes through a given parser into a
 * BaseResponse, and a given reader then picks the typed result out of it. Callers choose both as
 * method references, such as CodeResponse::new and CodeResponse::getCode. The params helpers build
 * the form bodies from alternating strings or from a map.
 */
package com.talveria.net;

import com.loopj.android.http.RequestParams;
import com.talveria.network.ApiCallback;
import com.talveria.network.HttpManager;
import com.talveria.response.BaseResponse;

import java.util.Map;
import java.util.function.Function;

/**
 * Sends one API request and hands its reply on: status 1 gives the result taken from the
 * response, any other status the server's message.
 */
final class ApiRequest {

    static <R extends BaseResponse<?>, T> void post(String url, RequestParams params,
            final Function<String, R> parser, final Function<R, T> reader, final ResultCallback<T> callback) {
        HttpManager.getInstance().request(url, params, new ApiCallback(callback) {
            @Override
            public void onSuccess(String data) {
                // Parsing happens inside the HTTP callback, once the reply text has arrived.
                R response = parser.apply(data);
                if (response.getStatus() == 1) {
                    // The reader runs only on status 1; for any other status the callback gets the
                    // status itself as its error number.
                    callback.onTaskSucess(reader.apply(response));
                } else {
                    callback.onTaskFilad(response.getStatus(), response.getMessage());
                }
            }
        });
    }

    /** A request whose result is the server's message. */
    static void post(String url, RequestParams params, ResultCallback<String> callback) {
        // Uses an anonymous BaseResponse whose parseData ignores the payload, so only the status
        // and message count; on success the message is the result.
        ApiRequest.<BaseResponse<Object>, String>post(url, params, data -> new BaseResponse<Object>(data) {
            @Override
            public void parseData(Object object) {
            }
        }, BaseResponse::getMessage, callback);
    }

    static RequestParams params(String... pairs) {
        RequestParams params = new RequestParams();
        // Walks the strings as key and value pairs. The test i + 1 < length drops a trailing key
        // with no value: ("a", "1", "b") sends only a=1.
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            params.put(pairs[i], pairs[i + 1]);
        }
        return params;
    }

    static RequestParams params(Map<String, String> map) {
        RequestParams params = new RequestParams();
        // Copies every entry into new RequestParams; the map itself is not kept.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            params.put(entry.getKey(), entry.getValue());
        }
        return params;
    }
}
