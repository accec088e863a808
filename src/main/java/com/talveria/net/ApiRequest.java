package com.talveria.net;

import com.a.a.a.p;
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

    static <R extends BaseResponse<?>, T> void post(String url, p params, final Function<String, R> parser,
            final Function<R, T> reader, final ResultCallback<T> callback) {
        HttpManager.getInstance().request(url, params, new ApiCallback(callback) {
            @Override
            public void onSuccess(String data) {
                R response = parser.apply(data);
                if (response.getStatus() == 1) {
                    callback.onTaskSucess(reader.apply(response));
                } else {
                    callback.onTaskFilad(response.getStatus(), response.getMessage());
                }
            }
        });
    }

    /** A request whose result is the server's message. */
    static void post(String url, p params, ResultCallback<String> callback) {
        ApiRequest.<BaseResponse<Object>, String>post(url, params, data -> new BaseResponse<Object>(data) {
            @Override
            public void parseData(Object object) {
            }
        }, BaseResponse::getMessage, callback);
    }

    static p params(String... pairs) {
        p params = new p();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            params.a(pairs[i], pairs[i + 1]);
        }
        return params;
    }

    static p params(Map<String, String> map) {
        p params = new p();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            params.a(entry.getKey(), entry.getValue());
        }
        return params;
    }
}
