/*
 * Drives the sign-in screen and the two sign-up steps under Robolectric against the server that
 * AppTestCase starts. The tests type into fields and click buttons, then wait for toasts, finished
 * activities and started intents. Each test begins signed out, so any account it needs is made
 * within it.
 */
package com.talveria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.talveria.net.AccountController;
import com.talveria.net.AccountController.RequestType;
import com.talveria.ui.LoginActivity;
import com.talveria.ui.MainActivity;
import com.talveria.ui.RegisterActivity;
import com.talveria.ui.RegisterTwoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class AccountTest extends AppTestCase {

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * getNextStartedActivity consumes the intent, so each call sees the next one; when none was
     * started it returns null and this throws.
     */
    private static String startedClass(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void signInRefusesAWrongPasswordThenSignsInAndTheTokenRidesOnRequests() throws Exception {
        // The account is made through sign-up, which signs in, so signOut is needed before the
        // login screen can be tested from no session.
        signUp("13800000001", "secret1");
        signOut();
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.et_phone, "13800000001");
        type(login, R.id.et_password, "wrong-one");
        login.findViewById(R.id.btn_ok).performClick();
        // The toast shows the message of the server's refusal, as LoginActivity's onTaskFilad
        // passes it on.
        awaitToast("手机号或密码错误");
        assertFalse(AccountController.getInstance().isLogin());

        type(login, R.id.et_password, "secret1");
        login.findViewById(R.id.btn_ok).performClick();
        // isFinishing turns true once the success callback has called finish.
        await(login::isFinishing);
        assertTrue(AccountController.getInstance().isLogin());
        // getUserInfo sends no parameters of its own, so the test relies on the new session's
        // token going with the request to name the user.
        assertEquals("13800000001", call(AccountController.getInstance()::getUserInfo).phone);

        // The login attempts started no activity, so the next started intent is the one from this
        // link.
        login.findViewById(R.id.tv_register).performClick();
        assertEquals(RegisterActivity.class.getName(), startedClass(login));
    }

    @Test
    public void signUpStepOneAsksForThePhoneFillsTheCodeAndChecksIt() {
        RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
        // With the phone field empty, the code button only shows a toast.
        register.findViewById(R.id.tv_authcode).performClick();
        awaitToast("请输入手机号");

        type(register, R.id.et_phone, "13800000002");
        register.findViewById(R.id.tv_authcode).performClick();
        EditText code = (EditText) register.findViewById(R.id.et_code);
        // The screen is expected both to fill in the six-character code it received and to disable
        // the code button, so the test waits for both together.
        await(() -> code.getText().length() == 6 && !register.findViewById(R.id.tv_authcode).isEnabled());
        String sent = code.getText().toString();

        // An empty code is refused with the toast about a missing phone or code.
        code.setText("");
        register.findViewById(R.id.btn_ok).performClick();
        awaitToast("请输入手机号或验证码");
        // Appending a digit gives a seven-character code that cannot match the one sent.
        code.setText(sent + "9");
        register.findViewById(R.id.btn_ok).performClick();
        awaitToast("验证码错误");

        // The right code closes step one and passes the phone and the code to step two as the
        // extras phoneNumber and captchaNumber.
        code.setText(sent);
        register.findViewById(R.id.btn_ok).performClick();
        await(register::isFinishing);
        Intent next = shadowOf(register).getNextStartedActivity();
        assertEquals(RegisterTwoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800000002", next.getStringExtra("phoneNumber"));
        assertEquals(sent, next.getStringExtra("captchaNumber"));
    }

    @Test
    public void signUpStepTwoWantsSixToSixteenCharactersThenOpensMainSignedIn() {
        // Step two is started directly, with a real code asked for through the controller, so step
        // one is not repeated.
        String code = call(callback -> AccountController.getInstance()
                .sendCaptcha("13800000003", RequestType.Register, callback));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterTwoActivity.class)
                .putExtra("phoneNumber", "13800000003").putExtra("captchaNumber", code);
        RegisterTwoActivity step2 = Robolectric.buildActivity(RegisterTwoActivity.class, intent).setup().get();
        // Five characters, one below the minimum the toast names.
        type(step2, R.id.et_password, "12345");
        step2.findViewById(R.id.btn_ok).performClick();
        awaitToast("密码长度6-16位，请重新输入");

        // Six characters, the lower bound, is accepted.
        type(step2, R.id.et_password, "123456");
        step2.findViewById(R.id.btn_ok).performClick();
        await(step2::isFinishing);
        // After sign-up the screen toasts, opens MainActivity and leaves the shared controller
        // signed in.
        assertEquals("注册成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), startedClass(step2));
        assertTrue(AccountController.getInstance().isLogin());
    }
}
