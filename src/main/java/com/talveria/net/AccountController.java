/*
 * Issues the account requests through ApiRequest and keeps the session. A successful sign-in or
 * sign-up passes its LoginResponse to signIn, which stores the token and gives it to HttpManager
 * as a header. isLogin only checks that a token is held, and the one instance is shared, so the
 * session lasts as long as that instance does. Phone-code requests send their purpose as a number
 * derived from RequestType.
 */
package com.talveria.net;

import com.talveria.model.User;
import com.talveria.network.ApiUrls;
import com.talveria.network.HttpManager;
import com.talveria.response.CodeResponse;
import com.talveria.response.LoginResponse;
import com.talveria.response.UserInfoResponse;

import java.util.HashMap;

/**
 * The account requests: sign-up by phone code, sign-in, the profile, the password and feedback.
 * A sign-in keeps its token, which then goes with every request.
 */
public class AccountController {

    /** What a phone code is asked for. */
    public enum RequestType {
        /**
         * Its ordinal gives the code that typeOf sends, so adding a constant before it changes the
         * code sent for Register.
         */
        Register
    }

    /**
     * Created lazily by getInstance and then shared; the token lives on this instance, so a new
     * instance starts signed out.
     */
    private static AccountController instance;
    private String token;

    /**
     * Synchronized so that two threads cannot each create an instance.
     */
    public static synchronized AccountController getInstance() {
        if (instance == null) {
            instance = new AccountController();
        }
        return instance;
    }

    /** The result is the code that was sent. */
    public void sendCaptcha(String phone, RequestType type, ResultCallback<String> callback) {
        // The reply is parsed into a CodeResponse, and getCode's value reaches the callback only
        // when the status is 1.
        ApiRequest.post(ApiUrls.getAuthCodeUrl(), ApiRequest.params("phone", phone, "type", typeOf(type)),
                CodeResponse::new, CodeResponse::getCode, callback);
    }

    public void verifyCode(String phone, String code, RequestType type, ResultCallback<String> callback) {
        // On status 1 the result is the server's message; nothing is stored.
        ApiRequest.post(ApiUrls.getCheckAuthCodeUrl(),
                ApiRequest.params("phone", phone, "code", code, "type", typeOf(type)), callback);
    }

    /** Makes the account and signs it in. */
    public void registerUser(final String phone, String password, String code, ResultCallback<User> callback) {
        // signIn runs before the User is built, so the session exists by the time the callback
        // hears of success. The User carries only the phone, and its other fields stay null.
        ApiRequest.post(ApiUrls.getRegisterUrl(),
                ApiRequest.params("phone", phone, "password", password, "code", code), LoginResponse::new,
                response -> {
                    signIn(response);
                    User user = new User();
                    user.phone = phone;
                    return user;
                }, callback);
    }

    /** The result is the token of the session. */
    public void login(String phone, String password, ResultCallback<String> callback) {
        // The result is the token that signIn returns, so the caller hears of success only after
        // the header is in place.
        ApiRequest.post(ApiUrls.getLoginUrl(), ApiRequest.params("phone", phone, "password", password),
                LoginResponse::new, this::signIn, callback);
    }

    public boolean isLogin() {
        return token != null;
    }

    public void getUserInfo(ResultCallback<User> callback) {
        // Sends no parameters of its own and is meant for a signed-in session.
        ApiRequest.post(ApiUrls.getUserInfoUrl(), null, UserInfoResponse::new, UserInfoResponse::getUser,
                callback);
    }

    /** Saves the given profile fields at once. */
    public void updateUserInfo(HashMap<String, String> fields, ResultCallback<String> callback) {
        // Each map entry becomes one form parameter, in the map's iteration order; an empty map
        // sends no fields.
        ApiRequest.post(ApiUrls.getEditUserUrl(), ApiRequest.params(fields), callback);
    }

    /** Sets the email when the code mailed to it matches. */
    public void verifyEmailCode(String email, String code, ResultCallback<String> callback) {
        ApiRequest.post(ApiUrls.getEditEmailUrl(), ApiRequest.params("email", email, "code", code), callback);
    }

    public void modifyPassword(String password, ResultCallback<String> callback) {
        ApiRequest.post(ApiUrls.getEditPwdUrl(), ApiRequest.params("password", password), callback);
    }

    public void submitFeedback(String email, String content, ResultCallback<String> callback) {
        ApiRequest.post(ApiUrls.getFeedbackUrl(), ApiRequest.params("email", email, "content", content),
                callback);
    }

    private String signIn(LoginResponse response) {
        // The token is stored first, which makes isLogin true, and then handed to HttpManager in a
        // fresh one-entry map under the header name token. A second sign-in replaces the stored
        // token and adds the header again.
        token = response.getToken();
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("token", token);
        HttpManager.getInstance().addHeaders(headers);
        return token;
    }

    private static String typeOf(RequestType type) {
        // Adds one to the ordinal: Register, at ordinal 0, is sent as "1".
        return String.valueOf(type.ordinal() + 1);
    }
}
