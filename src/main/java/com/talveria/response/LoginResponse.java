/*
 * Extracts the login result from the data object: the token, plus integer "ackout" and "uid"
 * values that default to 0 when absent. Only the token is exposed through a getter.
 */
package com.talveria.response;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoginResponse extends BaseResponse<JSONObject> {

    private String token;
    private int ackout;
    private int uid;

    public LoginResponse(String data) {
        super(data);
    }

    public final String getToken() {
        return token;
    }

    @Override
    public final void parseData(JSONObject object) throws JSONException {
        token = object.optString("token");
        ackout = object.optInt("ackout");
        uid = object.optInt("uid");
    }
}
