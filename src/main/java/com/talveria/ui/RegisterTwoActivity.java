/*
 * Runs the second registration step. It reads the phone number and verified code passed by
 * RegisterActivity, checks the password length, and registers through AccountController, opening
 * MainActivity and closing itself on success.
 */
package com.talveria.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.talveria.MainApplication;
import com.talveria.R;
import com.talveria.model.User;
import com.talveria.net.AccountController;
import com.talveria.net.ResultCallback;
import com.talveria.util.ViewUtils;

/**
 * 注册页面2
 * 
 * 
 */
public class RegisterTwoActivity extends Activity {
	private EditText et_password;
	private Button btn_regist;
	private String phoneNumber;
	private String captchaNumber;
	private String did;
	AccountController controller = AccountController.getInstance();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_regist2);
		this.et_password = (EditText) findViewById(R.id.et_password);
		Intent intent = getIntent();
		// Null if the activity was started without these extras; both values go to registerUser
		// unchanged.
		phoneNumber = intent.getStringExtra("phoneNumber");
		captchaNumber=intent.getStringExtra("captchaNumber");
		did = MainApplication.getDeviceId();
		btn_regist = (Button) findViewById(R.id.btn_ok);
		btn_regist.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				regist();
			}
		});
	}

	final void regist() {
		String password = et_password.getText().toString();
		// Accepts 6 to 16 characters inclusive: a 5-character password is rejected here, while a
		// 16-character one goes on to the server.
		if (password.length() < 6 || password.length() > 16) {
			ViewUtils.showToast("密码长度6-16位，请重新输入");
			return;
		}
		controller.registerUser(phoneNumber, password, captchaNumber, new ResultCallback<User>() {

			@Override
			public void onTaskStart() {
			}

			@Override
			public void onTaskSucess(User user) {
				ViewUtils.showToast("注册成功");
				Intent intent = new Intent(getApplication(), MainActivity.class);
				startActivity(intent);
				// Closing this screen after starting MainActivity keeps Back from returning to the
				// password form.
				finish();	
			}

			@Override
			public void onTaskFilad(int errorCode, String msg) {
				// Shows the server's message; the screen stays open so the user can try again.
				ViewUtils.showToast(msg);
			}

			@Override
			public void onTaskFinish() {
			}
		});

	}

}
