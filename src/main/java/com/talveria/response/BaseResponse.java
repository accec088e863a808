/*
 * Parses the server's JSON envelope {status, msg, data} in its constructor and hands "data" to the
 * subclass's parseData. Missing or empty data, or data of the wrong JSON type, calls onEmpty
 * instead.
 */
package com.talveria.response;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseResponse<T> {

    public abstract void parseData(T object) throws JSONException;
    
    private JSONObject json;
    private int status = 0;
    private String message;

    /**
     * Subclass fields are still at their defaults when parseData runs here, so a field given an
     * initializer in a subclass would overwrite the parsed value afterwards.
     */
    public BaseResponse(String data) {
        if (data != null) {
            try {
                json = new JSONObject(data);
                status = json.optInt("status");
                message = json.optString("msg");
                Object obj = json.opt("data");
                // An empty string, or data whose text form is empty, counts as no data and goes to
                // onEmpty.
                if (obj != null && !TextUtils.isEmpty(obj.toString())) {
                    try {
                        // The cast is unchecked. A JSONArray sent to a JSONObject subclass, or the
                        // reverse, only fails inside the overridden parseData and is routed to
                        // onEmpty.
                        parseData((T) obj);
                    } catch (ClassCastException e) {
                        e.printStackTrace();
                        onEmpty();
                    }
                } else {
                    onEmpty();
                }
            } catch (JSONException e) {
                // On malformed JSON, status stays 0 and message stays null.
                e.printStackTrace();
            }
        } else {
            status = 0;
            message = "数据不能为空!";
        }
    }

    public void onEmpty() {
        // 子类重写方法
    }

    public final int getStatus() {
        return status;
    }

    public final String getMessage() {
        return message;
    }

}
