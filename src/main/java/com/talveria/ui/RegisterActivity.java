/*
 * Runs the first registration step: a phone number is entered, tapping the code label asks
 * AccountController to send a captcha, and the confirm button verifies phone and code before
 * handing both to RegisterTwoActivity. A successful send starts a thread that posts one message
 * per second to the handler, whose callback counts the label down and then re-enables it. The
 * isCountingDown flag is shared by that thread, the handler and onDestroy, and it is the only
 * thing that ends the loop.
 */
package com.talveria.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.talveria.R;
import com.talveria.net.AccountController;
import com.talveria.net.AccountController.RequestType;
import com.talveria.net.ResultCallback;
import com.talveria.util.ViewUtils;

/**
 * 注册页面1
 * 
 * 
 */
public class RegisterActivity extends Activity implements View.OnClickListener {
	private TextView tv_authcode;
	private EditText et_phone;
	private Button btn_ok;
	/**
	 * Seconds shown on the label; it drops by one per message and is reset to 60 on reaching zero.
	 */
	private int countdown = 60;
	boolean isCountingDown;
	Handler handler;
	EditText et_captcha;

	private AccountController controller;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, since window features cannot be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_regist);
		controller = AccountController.getInstance();
		setTitle("注册");
		this.tv_authcode = (TextView) findViewById(R.id.tv_authcode);
		this.et_phone = (EditText) findViewById(R.id.et_phone);
		et_captcha = (EditText) findViewById(R.id.et_code);
		this.btn_ok = (Button) findViewById(R.id.btn_ok);
		this.tv_authcode.setOnClickListener(this);
		this.btn_ok.setOnClickListener(this);
		handler = new Handler(new InnerHandlerCallBack());
	}

	@Override
	protected void onDestroy() {
		// ends the countdown thread, which would go on posting to this screen's handler
		isCountingDown = false;
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_authcode:
			// Set before the request so that the thread started on success finds it true.
			isCountingDown = true;
			requestAuthcode();
			break;
		case R.id.btn_ok:
			next();
			break;
		}
	}
	private void next(){
		final String phone=et_phone.getText().toString();
		final String captcha=et_captcha.getText().toString();
		if(phone.equals("")||captcha.equals("")){
			Toast.makeText(getApplication(), "请输入手机号或验证码", Toast.LENGTH_SHORT).show();
			return;
		}
		controller.verifyCode(phone, captcha, RequestType.Register, new ResultCallback<String>() {

			@Override
			public void onTaskStart() {
			}

			@Override
			public void onTaskSucess(String resultContext) {
				Intent intent = new Intent(RegisterActivity.this,
						RegisterTwoActivity.class);
				intent.putExtra("phoneNumber", phone);
				intent.putExtra("captchaNumber", captcha);
				startActivity(intent);
				// Removes this step from the back stack, so Back from step two skips it.
				finish();
			}

			@Override
			public void onTaskFilad(int errorCode, String msg) {
				ViewUtils.showToast(msg);
			}

			@Override
			public void onTaskFinish() {

			}
		});


	}
	private class InnerHandlerCallBack implements Handler.Callback {

		@Override
		public boolean handleMessage(Message msg) {
			// The first message arrives at once, so the label shows 59 first. After 60 messages it
			// reads 0, and the 61st resets it and clears the flag, which ends the thread's loop on
			// its next check.
			if (countdown > 0) {
				countdown--;
				tv_authcode.setText("         " + countdown + "         ");
				tv_authcode.setEnabled(false);
			} else {
				isCountingDown = false;
				tv_authcode.setText("获取验证码");
				tv_authcode.setEnabled(true);
				countdown = 60;
			}
			return true;
		}
	}

	public void requestAuthcode() {
		String phoneNumber = et_phone.getText().toString();
		if (phoneNumber.equals("")) {
			Toast.makeText(getApplication(), "请输入手机号", Toast.LENGTH_SHORT).show();
			return;
		}
		controller.sendCaptcha(phoneNumber, RequestType.Register, new ResultCallback<String>() {

			@Override
			public void onTaskStart() {

			}

			@Override
			public void onTaskSucess(final String resultContext) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						while (isCountingDown) {
							// Sent from the worker thread but handled on the main thread, where
							// the handler was created in onCreate.
							Message.obtain(handler).sendToTarget();
							try {
								Thread.sleep(1000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
				}).start();
				// Fills the code field with the server's result text.
				et_captcha.setText(resultContext);
			}

			@Override
			public void onTaskFilad(int errorCode, String msg) {
				ViewUtils.showToast(msg);
			}

			@Override
			public void onTaskFinish() {

			}
		});
	}

}
