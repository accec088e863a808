/*
 * Lets the user ask for a verification code for an email address and then submit that code. The
 * code button sends the typed address through InsuranceApi and, once the request succeeds, starts
 * a 60-second countdown on that button. The confirm button checks the typed code through
 * AccountController against the address saved when the code was requested. On success it passes
 * that address to the caller's listener and closes the dialog.
 */
package com.talveria.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.talveria.R;
import com.talveria.net.AccountController;
import com.talveria.net.InsuranceApi;
import com.talveria.net.ResultCallback;
import com.talveria.util.ViewUtils;

public class EmailDialog extends Dialog implements View.OnClickListener {
    public static final String CHECK_EMAIL_CODE = "4";
    private Button bt_code;
    private Button bt_makeSure;
    private Button bt_cancel;
    private String textcode;
    private String code;
    private EditText etEmail;
    /**
     * Created in the constructor with a 60000 ms total and a 1000 ms interval, so the code button
     * counts down about 60 times before it is usable again.
     */
    TimeCount time;
    EditText etCode;
    onFinishListener finishListener;
    private InsuranceApi controller = InsuranceApi.getInstance();
    private AccountController accountController = AccountController.getInstance();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_makeSure:
                // The code is checked against the email field, the address saved when the code
                // button was last pressed, not the current text of etEmail. An empty code does
                // nothing and shows no message.
                code = etCode.getText().toString();
                if (!TextUtils.isEmpty(code)) {
                    accountController.verifyEmailCode(email,code, new ResultCallback<String>() {
                        @Override
                        public void onTaskStart() {

                        }

                        @Override
                        public void onTaskSucess(String s) {
                            finishListener.onSuccess(email);
                            dismiss();
                        }

                        @Override
                        public void onTaskFilad(int code, String errorInfo) {
                            // The error text given to the callback is shown as a toast, and the
                            // dialog stays open so the user can try again.
                            ViewUtils.showToast(errorInfo);
                        }

                        @Override
                        public void onTaskFinish() {

                        }
                    });
                }
                break;
            case R.id.btn_code:
                 // Kept in a field so the later confirm step verifies the same address the code
                 // was sent to.
                 email = etEmail.getText().toString();
                if (!TextUtils.isEmpty(email)) {
                    controller.requestEmailCode(email, new ResultCallback<String>() {
                        @Override
                        public void onTaskStart() {

                        }

                        @Override
                        public void onTaskSucess(String s) {
                            // The countdown starts only after the request succeeds, so a failed
                            // request leaves the button clickable.
                            time.start();
                        }

                        @Override
                        public void onTaskFilad(int code, String errorInfo) {
                            ViewUtils.showToast(errorInfo);
                        }

                        @Override
                        public void onTaskFinish() {

                        }
                    });
                } else {
                    ViewUtils.showToast("请输入您的邮箱");
                }
                break;
            default:
                break;
        }
    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            bt_code.setText("重新获取");
            bt_code.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished){//计时过程显示
            bt_code.setClickable(false);
            // Shows whole seconds left, rounded down: with 42300 ms remaining the label shows 42
            // followed by the seconds suffix.
            bt_code.setText(millisUntilFinished / 1000 + "秒");
        }
    }
    String email;
    /**
     * The layout must be set before findViewById, because the views are looked up in the dialog's
     * content. All three buttons use this dialog as their click handler.
     */
    public EmailDialog(Context context, onFinishListener finishListener) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_email);
        this.finishListener = finishListener;
        bt_code = (Button) findViewById(R.id.btn_code);
        bt_makeSure = (Button) findViewById(R.id.btn_makeSure);
        bt_cancel = (Button) findViewById(R.id.btn_cancel);
        etEmail = (EditText) findViewById(R.id.et_email);
        etCode = (EditText) findViewById(R.id.et_code);
        bt_code.setOnClickListener(this);
        bt_makeSure.setOnClickListener(this);
        bt_cancel.setOnClickListener(this);

        time = new TimeCount(60000, 1000);
    }

    /**
     * Called with the verified address, and only after verification succeeds.
     */
    public interface onFinishListener{
        void onSuccess(String email);
    }
}
