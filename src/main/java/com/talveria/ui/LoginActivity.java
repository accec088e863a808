/*
 * Sends the typed phone and password through AccountController.login. On success a toast confirms
 * it and the screen closes, leaving the session on the shared controller. On failure the server's
 * message appears as a toast and the screen stays open for another try. The register link opens
 * RegisterActivity instead.
 */
package com.talveria.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.talveria.R;
import com.talveria.net.AccountController;
import com.talveria.net.ResultCallback;
import com.talveria.util.ViewUtils;

/**
 * Signs in with phone and password; the screen closes once signed in.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_phone, et_password;
    private AccountController controller = AccountController.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_login);
        // Called after setContentView so that onTitleChanged can put the text on the bar.
        setTitle("登录");
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_password = (EditText) findViewById(R.id.et_password);
        findViewById(R.id.btn_ok).setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_register) {
            startActivity(new Intent(this, RegisterActivity.class));
            return;
        }
        // No check is made here: both fields go exactly as typed, empty ones included.
        controller.login(et_phone.getText().toString(), et_password.getText().toString(),
                new ResultCallback<String>() {

                    @Override
                    public void onTaskStart() {
                    }

                    @Override
                    public void onTaskSucess(String token) {
                        ViewUtils.showToast("登录成功");
                        // Closing returns to the screen that opened this one; by now login has
                        // already stored the token.
                        finish();
                    }

                    @Override
                    public void onTaskFilad(int errorNo, String errorMessage) {
                        // Failures of any kind only toast; the screen stays open with both fields
                        // as they were.
                        ViewUtils.showToast(errorMessage);
                    }

                    @Override
                    public void onTaskFinish() {
                    }
                });
    }
}
