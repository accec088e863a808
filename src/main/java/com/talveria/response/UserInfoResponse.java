/*
 * Builds a User from the profile data object, using empty strings for absent keys.
 */
package com.talveria.response;

import com.talveria.model.User;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserInfoResponse extends BaseResponse<JSONObject> {

    public UserInfoResponse(String data) {
        super(data);
    }
    
    /**
     * Null until parseData runs; it stays null when the response carried no data, because onEmpty
     * is not overridden.
     */
    private User user;
    
    public final User getUser() {
        return user;
    }

    @Override
    public final void parseData(JSONObject object) throws JSONException {
        user = new User();
        user.name = object.optString("name");
        user.sex = object.optString("sex");
        user.phone = object.optString("phone");
        user.email = object.optString("email");
        user.address = object.optString("address");
        user.birth_date = object.optString("birth_date");
    }

}
