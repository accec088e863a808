/*
 * Reads the verification-code response, keeping the data object's "code" field and its full JSON
 * text. Both are filled during the superclass constructor.
 */
package com.talveria.response;

import org.json.JSONException;
import org.json.JSONObject;

public final class CodeResponse extends BaseResponse<JSONObject> {

    public CodeResponse(String data) {
        super(data);
    }

    private String code;
    private String rawJson;
    
    public final String getCode() {
        return code;
    }

    @Override
    public final void parseData(JSONObject object) throws JSONException {
        // The captured JSON text is kept in rawJson, which nothing in this class ever reads back.
        rawJson = object.toString();
        code = object.optString("code");
    }
}
